/*
 * Holds one constant array of thirteen integer identifiers.
 */
package theme;

public abstract class ThemeAttrs {
    public static final int[] attributeIds = {16843071, 16843072, 2130903164, 2130903165, 2130903166, 2130903168, 2130903169, 2130903170, 2130903263, 2130903264, 2130903266, 2130903267, 2130903269};
}
