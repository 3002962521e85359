package com.zalraria.nameart248;

/**
 * Attribute ids used to read theme attributes.
 */
public final class ThemeAttrs {

  /**
   * These are resource ids. Results read with this array come back in this index order.
   */
  public static final int[] attrs = new int[] {
      16842976,
      16843049,
      16843685,
      2130903171,
  };
}
