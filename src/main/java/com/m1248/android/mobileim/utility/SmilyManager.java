package com.m1248.android.mobileim.utility;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.m1248.android.mobileim.fundamental.config.ConfigBase;
import com.m1248.android.mobileim.fundamental.config.DefaultConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat's smileys. A smiley is written in text as its code (such as "/:smile") and drawn as its
 * image, the drawable (or mipmap) im_smily_N for the N-th code. The animated pack sends the images
 * im_gif_N under the names "gif_N". Packs: the text smileys first, then the animated ones.
 */
public class SmilyManager {

    private static final String[] CODES = {
            "/:smile", "/:laugh", "/:grin", "/:wink", "/:love", "/:kiss", "/:shy",
            "/:cool", "/:think", "/:surprise", "/:sad", "/:cry", "/:angry", "/:sleep",
            "/:sweat", "/:bye", "/:ok", "/:good", "/:clap", "/:rose"};
    private static final String[] MEANINGS = {
            "[微笑]", "[大笑]", "[呲牙]", "[眨眼]", "[色]", "[亲亲]", "[害羞]",
            "[酷]", "[思考]", "[惊讶]", "[难过]", "[流泪]", "[发怒]", "[睡]",
            "[流汗]", "[再见]", "[OK]", "[强]", "[鼓掌]", "[玫瑰]"};
    private static final int GIF_COUNT = 20;
    private static final int ROWS = 3;
    private static final int COLUMNS = 7;

    private static final SmilyManager instance = new SmilyManager();

    private volatile boolean initialized = false;
    private final List<ConfigBase> configs = new ArrayList<ConfigBase>();
    private final Map<String, Integer> resIds = new HashMap<String, Integer>();
    private final Map<String, Drawable> images = new HashMap<String, Drawable>();
    private String[] gifNames = new String[0];
    private LruCache<String, CharSequence> spanCache = new LruCache<String, CharSequence>(50);

    public static SmilyManager getInstance() {
        return instance;
    }

    /**
     * Finds the smiley images among the app's drawables and builds the packs. Codes without an
     * image are left out.
     */
    public static synchronized void init(Context context) {
        if (instance.initialized) {
            return;
        }
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        List<String> names = new ArrayList<String>();
        List<Integer> values = new ArrayList<Integer>();
        for (int i = 0; i < CODES.length; i++) {
            int id = findImage(resources, "im_smily_" + i, packageName);
            if (id != 0) {
                names.add(CODES[i]);
                values.add(id);
                instance.resIds.put(CODES[i], id);
            }
        }
        List<String> gifs = new ArrayList<String>();
        List<Integer> gifValues = new ArrayList<Integer>();
        for (int i = 0; i < GIF_COUNT; i++) {
            int id = findImage(resources, "im_gif_" + i, packageName);
            if (id != 0) {
                gifs.add("gif_" + i);
                gifValues.add(id);
                instance.resIds.put("gif_" + i, id);
            }
        }
        instance.gifNames = gifs.toArray(new String[gifs.size()]);
        instance.configs.add(new ConfigBase(ROWS, COLUMNS, ConfigBase.MODE_TEXT,
                names.toArray(new String[names.size()]), toArray(values)));
        instance.configs.add(new DefaultConfig(2, 4, instance.gifNames, toArray(gifValues)));
        instance.initialized = true;
    }

    /**
     * The drawable or, failing that, the mipmap of this name; 0 when there is neither.
     */
    private static int findImage(Resources resources, String name, String packageName) {
        int id = resources.getIdentifier(name, "drawable", packageName);
        return id != 0 ? id : resources.getIdentifier(name, "mipmap", packageName);
    }

    private static int[] toArray(List<Integer> list) {
        int[] array = new int[list.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = list.get(i);
        }
        return array;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * The smiley packs; the first one is shown in the chat's smiley panel.
     */
    public List<ConfigBase> getConfigs() {
        if (!initialized) {
            init(com.alibaba.mobileim.f.l());
        }
        return configs;
    }

    public String getGifName(int index) {
        return index >= 0 && index < gifNames.length ? gifNames[index] : null;
    }

    /**
     * The drawable of a smiley code or GIF name, 0 when there is none.
     */
    public int getSmilyResId(String name) {
        Integer id = resIds.get(name);
        return id != null ? id : 0;
    }

    public boolean isCached(String name) {
        return getCachedImage(name) != null;
    }

    /**
     * The image of a smiley code or GIF name once it has been drawn, else null.
     */
    public Drawable getCachedImage(String name) {
        synchronized (images) {
            return images.get(name);
        }
    }

    /**
     * How many chat rows are visible: the spans of that many messages (twice over) are kept.
     */
    public void setMaxItemCount(int count) {
        int size = Math.max(50, count * 2);
        if (size != spanCache.maxSize()) {
            spanCache = new LruCache<String, CharSequence>(size);
        }
    }

    /**
     * Drops the drawn images and spans.
     */
    public void recycle() {
        synchronized (images) {
            images.clear();
        }
        spanCache.evictAll();
    }

    public CharSequence getSmilySpan(Context context, String text, int size) {
        return buildSmilyText(context, text, size, false);
    }

    public CharSequence getSmilySpan(Context context, String text, int size, boolean cache) {
        return buildSmilyText(context, text, size, cache);
    }

    /**
     * The text with each smiley code drawn as its image, size pixels square; null for empty text.
     * With cache true the result is kept for the next call with the same text and size.
     */
    public CharSequence buildSmilyText(Context context, String text, int size, boolean cache) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String key = size + ":" + text;
        if (cache) {
            CharSequence cached = spanCache.get(key);
            if (cached != null) {
                return cached;
            }
        }
        boolean ready = initialized;
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (ready) {
            int i = 0;
            while (i < text.length()) {
                String code = findCode(text, i);
                if (code == null) {
                    i++;
                    continue;
                }
                Drawable image = getImage(context, code);
                if (image != null) {
                    Drawable sized = image.getConstantState() != null
                            ? image.getConstantState().newDrawable() : image;
                    sized.setBounds(0, 0, size, size);
                    builder.setSpan(new ImageSpan(sized, ImageSpan.ALIGN_BOTTOM), i, i + code.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                i += code.length();
            }
        }
        if (cache && ready) {
            spanCache.put(key, builder);
        }
        return builder;
    }

    /**
     * The text with each smiley code written as its meaning, such as "[微笑]", for places that
     * show no images (notifications).
     */
    public String convertText(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        StringBuilder builder = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            String code = findCode(text, i);
            if (code == null) {
                builder.append(text.charAt(i));
                i++;
            } else {
                for (int j = 0; j < CODES.length; j++) {
                    if (CODES[j].equals(code)) {
                        builder.append(MEANINGS[j]);
                    }
                }
                i += code.length();
            }
        }
        return builder.toString();
    }

    /**
     * The longest code that starts at index, or null.
     */
    private String findCode(String text, int index) {
        if (!text.startsWith("/:", index)) {
            return null;
        }
        String found = null;
        for (String code : CODES) {
            if (text.startsWith(code, index) && (found == null || code.length() > found.length())) {
                found = code;
            }
        }
        return found;
    }

    private Drawable getImage(Context context, String code) {
        synchronized (images) {
            Drawable image = images.get(code);
            int id = getSmilyResId(code);
            if (image == null && id != 0) {
                image = context.getResources().getDrawable(id);
                images.put(code, image);
            }
            return image;
        }
    }
}
