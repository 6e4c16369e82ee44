/*
 * Thin wrappers: sleep returns early without error if interrupted, and log prints one line to
 * standard output.
 */
package unnamed;

/**
 * 平台相关的工具：线程休眠与日志
 */
public final class Platform {

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
		}
	}

	public static void log(String text) {
		System.out.println(text);
	}
}
