package engine.base;

public abstract class Scene
{
  public int state = 0;
  public int pendingState = -1;
  public int frameTimer;

  public abstract void update();

  public abstract void changeState(int paramInt);

  public void tick()
  {
    update();
    // A change requested during update applies right after it, and frameTimer restarts at 0.
    if (this.pendingState != -1)
    {
      int i = this.pendingState;
      this.pendingState = -1;
      changeState(i);
      this.state = i;
      System.currentTimeMillis();
      this.frameTimer = 0;
    }
    else
    {
      this.frameTimer += 1;
    }
  }
}
