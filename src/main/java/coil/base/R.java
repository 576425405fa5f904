package coil.base;

public final class R {
  private R() {
  }
  /**
   * Coil id resource names.
   */
  public static final class id {
    private id() {
    }

    public static final int resourceId;

    static {
      resourceId = 2131362242;
    }
  }
}
