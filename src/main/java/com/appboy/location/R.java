package com.appboy.location;

public final class R {
  private R() {
  }
  public static final class attr {
    private attr() {
    }
  }
  public static final class color {
    private color() {
    }
  }
  public static final class dimen {
    private dimen() {
    }
  }
  public static final class drawable {
    private drawable() {
    }
  }
  public static final class id {
    private id() {
    }
  }
  public static final class integer {
    private integer() {
    }
  }
  public static final class layout {
    private layout() {
    }
  }
  public static final class string {
    private string() {
    }
  }
  public static final class style {
    private style() {
    }
  }
  public static final class styleable {
    public static final int[] a = { 2130969839, 2130969993 };
    public static final int[] b = { 16843173, 16843551, 16844359, 2130968637, 2130969429 };
    public static final int[] c = { 2130969428, 2130970069 };
    public static final int[] d = { 16842931, 2130969446, 2130969447, 2130969448, 2130969497, 2130969510, 2130969511 };
    public static final int[] e = { 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269,
            2130969270 };
    public static final int[] f = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969262, 2130969271,
            2130969272, 2130969273, 2130970296 };
    public static final int[] g = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
            16844048, 16844049, 16844050, 16844051 };
    public static final int[] h = { 16843173, 16844052 };
    public static final int[] i = { 2130968863, 2130969321, 2130969322 };
    public static final int[] j = { 2130968777, 2130968941, 2130969937 };

    private styleable() {
    }
  }
}
