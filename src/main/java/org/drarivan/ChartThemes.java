/*
 * Declares the chart theme and look-and-feel defaults, and adds each to the shared configuration
 * only when no entry with its name exists, so stored values take precedence; getDefaults returns
 * the resulting entries.
 */
package org.drarivan;

public final class ChartThemes {
   public static AttributeValue defaultTheme = new AttributeValue(ValueTypeRegistry.stringType, "Default Chart Theme", "Black");
   public static AttributeValue lookAndFeelSetting = new AttributeValue(ValueTypeRegistry.stringType, "Look and Feel", "javax.swing.plaf.metal.MetalLookAndFeel");
   
   public static AttributeValue register(AttributeValue attribute) {
      Attributes2 config = ConfigurationManager.getConfiguration();
      AttributeValue existing = config.get(attribute.getName());
      if (existing == null) {
         config.put(attribute.getName(), existing = attribute);
      }
      return existing;
   }

   public static AttributeValue[] getDefaults() {
      return new AttributeValue[] {
            register(defaultTheme),
            register(lookAndFeelSetting) };
   }
}
