// Stand-in for jetbrick-commons' jetbrick.pinyin.ChinesePinyin, handing on to pinyin4j.
package jetbrick.pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;

public class ChinesePinyin {

    private static final ChinesePinyin INSTANCE = new ChinesePinyin();

    /**
     * Characters whose place-name reading (长沙, 重庆, 厦门) pinyin4j does not list first, and
     * the first letter of that reading.
     */
    private static final String PLACE_CHARS = "长重厦";
    private static final String PLACE_LETTERS = "ccx";

    public static ChinesePinyin getInstance() {
        return INSTANCE;
    }

    /**
     * The first pinyin letter of each Chinese character, lower case, e.g. "北京" gives "bj";
     * other characters are kept as they are.
     */
    public String getFirstPinyin(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int place = PLACE_CHARS.indexOf(c);
            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c);
            if (place >= 0) {
                sb.append(PLACE_LETTERS.charAt(place));
            } else if (pinyins != null && pinyins.length > 0 && pinyins[0].length() > 0) {
                sb.append(pinyins[0].charAt(0));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
