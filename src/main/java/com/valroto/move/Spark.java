/*
 * Plain holder for one menu spark: its position, image index and offsets dx and dy.
 */
package com.valroto.move;

/** 标题菜单上飘落的火花 */
final class Spark {

	int x;

	int y;

	int image;

	int dx;

	int dy;

	Spark(SparkField field, int image, int x, int y, int dx, int dy) {
		this.x = x;
		this.y = y;
		this.image = image;
		this.dx = dx;
		this.dy = dy;
	}
}
