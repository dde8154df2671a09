/*
 * Fixed integer ids for bindable properties; DataBinderMapperImpl.InnerBrLookup maps each id 0 to
 * 5 back to its name.
 */
package com.pelviro.kbdheart;

public class BR {
  public static final int _all = 0;

  public static final int isShowFloat = 1;

  public static final int isShowUnpaid = 2;

  public static final int showPayLoading = 3;

  public static final int showVipEntrance = 4;

  public static final int triangleType = 5;
}
