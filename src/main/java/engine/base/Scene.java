/*
 * A state machine that is advanced once per tick. A change asked for through pendingState is
 * applied after update.
 */
package engine.base;

public abstract class Scene
{
  public int state = 0;
  public int pendingState = -1;
  public int frameTimer;

  public abstract void update();

  public abstract void changeState(int next);

  public void tick()
  {
    update();
    if (this.pendingState != -1)
    {
      int next = this.pendingState;
      // The request is cleared before changeState runs, so a request made inside changeState is
      // kept for the next tick.
      this.pendingState = -1;
      changeState(next);
      this.state = next;
      this.frameTimer = 0;
    }
    else
    {
      this.frameTimer += 1;
    }
  }
}
