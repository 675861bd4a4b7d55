// Stand-in for Minecraft's TranslationTextComponent: a lang key, shown as its en_us text or else as the key.
package net.minecraft.util.text;

public class TranslationTextComponent implements ITextComponent {
    private final String key;

    public TranslationTextComponent(String key) {
        this.key = key;
    }

    public String func_150254_d() {
        return LanguageMap.translate(key);
    }
}
