/*
 * Integer ids for bindable property names; DataBinderMapperImpl.InnerBrLookup maps each id back to
 * its name.
 */
package ua.jalveria.dev.demolemur;

public class BR {
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int clickListener = 2;

  public static final int language = 3;

  public static final int viewModel = 4;
}
