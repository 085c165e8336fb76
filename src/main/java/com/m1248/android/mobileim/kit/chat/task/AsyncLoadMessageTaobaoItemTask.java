/*
 * Builds a card bitmap for a chat message that points at a goods or trade item, on a background
 * thread, and hands the result to an image cache and then to an adapter or a callback.
 * loadItemImage first tries a PNG already saved on external storage under a name derived from the
 * item URL. If there is none, it asks ITEM_LOADER for an info URL, downloads JSON text, downloads
 * the picture named by its picUrl field, and draws either a full card or a compact trade card,
 * saving that card under the same name. onBitmapLoaded runs on the UI thread and stores the
 * bitmap. tryStartLoading marks a URL in LOADING_URLS and onBitmapLoaded clears it, so a repeat
 * request can be skipped while one is in flight.
 */
package com.m1248.android.mobileim.kit.chat.task;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;

import com.alibaba.mobileim.channel.util.k;
import com.alibaba.mobileim.channel.util.l;
import com.alibaba.mobileim.channel.util.m;
import com.alibaba.mobileim.utility.IMConstants;
import com.alibaba.mobileim.utility.i;
import com.m1248.android.mobileim.kit.common.IWwAsyncBaseAdapter;
import com.m1248.android.mobileim.utility.BitmapFileUtils;
import com.m1248.android.mobileim.utility.HeadImageCache;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncLoadMessageTaobaoItemTask extends AsyncTask<String, Integer, Bitmap> {

    /**
     * Appended to the cache file name; changing it means cards saved under the old name are no
     * longer found by the lookup in loadItemImage.
     */
    public static final String CACHE_SUFFIX = "v0";
    /**
     * Item URLs with this prefix get the compact trade card, and the prefix is stripped before the
     * info URL is looked up.
     */
    public static final String TRADE_PREFIX = "trade:";
    private static final String TAG = AsyncLoadMessageTaobaoItemTask.class.getSimpleName();
    /**
     * URLs with a task in flight, shared by every instance; added by tryStartLoading and removed
     * at the end of onBitmapLoaded.
     */
    private static final Set<String> LOADING_URLS = new HashSet<String>(8);
    /**
     * Shared rule matcher; both constructors and loadItemImage call loadRules on it before
     * findItemUrl is used.
     */
    public static final ItemMatchHelper ITEM_LOADER = new ItemMatchHelper();
    /**
     * STYLE_GOODS selects drawItemCard and STYLE_TRADE selects drawCompactItemCard in
     * createItemBitmap.
     */
    private static final int STYLE_GOODS = 1;
    private static final int STYLE_TRADE = 2;
    private HeadImageCache imageCache;
    private String itemUrl;
    private String cacheName;
    private IWwAsyncBaseAdapter adapter;
    private GetTaobaoImage callback;

    /**
     * List variant: after a non-null result is cached, the adapter is told to refresh.
     */
    public AsyncLoadMessageTaobaoItemTask(HeadImageCache cache, IWwAsyncBaseAdapter adapter, Context context) {
        super();
        ITEM_LOADER.loadRules();
        this.imageCache = cache;
        this.adapter = adapter;
    }
    /**
     * Callback variant: the callback gets the result even when it is null.
     */
    public AsyncLoadMessageTaobaoItemTask(HeadImageCache cache, GetTaobaoImage getTaobaoImage, Context context) {
        super();
        ITEM_LOADER.loadRules();
        this.imageCache = cache;
        this.callback = getTaobaoImage;
    }

    /**
     * Receives the finished card on the UI thread, or null when nothing could be read, downloaded
     * or drawn.
     */
    public interface GetTaobaoImage
    {
        void setBitmap(Bitmap bitmap);
    }
    @Override
    protected Bitmap doInBackground(String... params) {
        return loadItemImage(params);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        onBitmapLoaded(result);
    }

    /**
     * Only a call with exactly one argument does any work; any other argument count returns null.
     * The cache file wins over the network, and the network path needs both a non-empty info URL
     * and mounted storage.
     */
    protected Bitmap loadItemImage(String... params) {

        ITEM_LOADER.loadRules();
        if (params != null && params.length == 1) {
            itemUrl = params[0];
            // The same name is used for the file lookup below and for the PNG written by both draw
            // methods, which is what makes the next load a cache hit.
            cacheName = l.c(itemUrl) + CACHE_SUFFIX;
            String url = null;

            // "mounted" is the value of Environment.MEDIA_MOUNTED; when storage is absent the
            // cache is not read at all.
            if ("mounted".equals(Environment.getExternalStorageState())) {
                Bitmap fileBitmap = BitmapFileUtils.decodeFile(IMConstants.rootPath
                        + File.separator + cacheName);
                if (fileBitmap != null) {
                    return fileBitmap;
                }
            }

            // For example "trade:X" is looked up as "X", while a plain URL is looked up unchanged.
            if (itemUrl.startsWith(TRADE_PREFIX)) {
                url = ITEM_LOADER.findItemUrl(itemUrl
                        .substring(TRADE_PREFIX.length()));
            } else
                url = ITEM_LOADER.findItemUrl(itemUrl);

            if (!TextUtils.isEmpty(url)) {
                // Storage must be mounted before drawing, because the drawn card is saved to the
                // storage root; without it the method returns null even though an info URL was
                // found.
                if ("mounted".equals(Environment.getExternalStorageState())) {

                    // Text color is white or black depending on i.b(itemUrl); the trade style
                    // ignores it and draws black text.
                    return createItemBitmap(url, cacheName,
                            itemUrl.startsWith(TRADE_PREFIX) ? STYLE_TRADE
                                        : STYLE_GOODS,
                            i.b(itemUrl) ? Color
                                        .argb(255, 255, 255, 255) : Color
                                        .argb(255, 0, 0, 0));
                }
            }
        }
        return null;
    }

    /**
     * A null result skips the cache and adapter but still reaches the callback and still clears
     * the in-flight mark, so a later request can retry.
     */
    protected void onBitmapLoaded(Bitmap result) {
        if (result != null) {
            imageCache.putBitmap(itemUrl, result);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        if (callback != null){
            callback.setBitmap(result);
        }

        super.onPostExecute(result);
        // Removed last, so the URL stays marked until the cache put and the refresh are done.
        LOADING_URLS.remove(itemUrl);
    }

    /**
     * Returns true when the URL is already in flight, meaning no new task is needed; otherwise
     * marks it and returns false.
     */
    public static boolean tryStartLoading(String itemUrl) {
        if (LOADING_URLS.contains(itemUrl)) {
            return true;
        }
        LOADING_URLS.add(itemUrl);
        return false;
    }

    /**
     * Three stages, each of which can fail: fetch the info text, parse it as JSON, fetch the
     * picture. Each failure sends a report through k.a with the elapsed time and returns null.
     * Only when all three succeed is a success report sent and a card drawn.
     */
    private Bitmap createItemBitmap(String url, String cacheName, int style,
                                    int textColor) {
        Bitmap bitmap = null;

        if (TextUtils.isEmpty(url)) {
            return bitmap;
        }

        // The timer starts before the text download, so the reported cost covers the text fetch
        // and the picture fetch.
        long startTime = SystemClock.elapsedRealtime();
        String jsonStr = downloadText(url);

        // Covers both outcomes of downloadText: null after an exception and an empty string after
        // a non-200 response.
        if (TextUtils.isEmpty(jsonStr)) {
            m.i(TAG, "get goods info fail url:" + url);
            long costTime = SystemClock.elapsedRealtime() - startTime;
            Map<String, String> attrs = new HashMap<String, String>();
            attrs.put("url", url);
            k.a("Page_Chat", 65112, true,
                    "0", "0", String.valueOf(costTime), attrs);
            return bitmap;
        }

        JSONObject json = null;

        try {
            json = new JSONObject(jsonStr);
        } catch (JSONException e) {
            long costTime = SystemClock.elapsedRealtime() - startTime;
            Map<String, String> attrs = new HashMap<String, String>();
            attrs.put("url", url);
            attrs.put("e", "JSONException");
            k.a("Page_Chat", 65112, true,
                    "0", "0", String.valueOf(costTime), attrs);
            return bitmap;
        }
        // optString yields an empty string when picUrl is missing, and downloadBitmap returns null
        // for that, which leads to the failure branch below.
        Bitmap image = downloadBitmap(json.optString("picUrl"));
        if (image == null) {
            long costTime = SystemClock.elapsedRealtime() - startTime;
            Map<String, String> attrs = new HashMap<String, String>();
            attrs.put("url", url);
            attrs.put("picUrl", json.optString("picUrl"));
            k.a("Page_Chat", 65112, true,
                    "0", "0", String.valueOf(costTime), attrs);
            return bitmap;
        }
        long costTime = SystemClock.elapsedRealtime() - startTime;
        // The success report uses false and "1" where the failure reports use true and "0", and
        // carries no attributes.
        k.a("Page_Chat", 65112, false,
                "0", "1", String.valueOf(costTime), null);
        if (style == STYLE_TRADE) {
            bitmap = drawCompactItemCard(image, json, cacheName);
        } else {
            bitmap = drawItemCard(image, json, cacheName, textColor);
        }

        return bitmap;
    }
    /**
     * Returns null for an empty URL, any exception, or running out of memory while decoding; the
     * connection is disconnected in every case.
     */
    private static Bitmap downloadBitmap(String url) {
        HttpURLConnection urlConnection = null;
        Bitmap bitmap = null;
        if(!TextUtils.isEmpty(url)){
            // sized png/gif thumbnails on the CDN are requested as jpg
            if(url.contains("taobaocdn.com")||url.contains("taobaocdn.net")){
                // The part after the last underscore must look like a size plus a png or gif
                // extension. Example: ".../a.jpg_120x120.png" gives the suffix "120x120.png",
                // which matches, and the URL becomes ".../a.jpg_120x120.jpg".
                String startS = "^\\d+x\\d+.(png|gif)$";
                int pos = url.lastIndexOf("_");
                String result = url.substring(pos+1);
                Pattern startP = Pattern.compile(startS);
                Matcher startM = startP.matcher(result);
                // pos must not be -1, so a URL with no underscore is never rewritten.
                if(pos != -1 && startM.find()){
                    url = url.substring(0,url.lastIndexOf(".")) +".jpg";
                }
            }

            try {
                urlConnection = (HttpURLConnection)new URL(url).openConnection();
                // Only the connect phase is bounded, to 5 seconds.
                urlConnection.setConnectTimeout(5*1000);
                bitmap = BitmapFactory.decodeStream(urlConnection.getInputStream());
            } catch (final MalformedURLException e) {
                m.w(TAG, e);
            } catch(OutOfMemoryError e){

            } catch (final Exception e) {
                m.w(TAG, e);
            } finally {
                if (null != urlConnection) {
                    urlConnection.disconnect();
                }
            }
        }
        return bitmap;
    }

    /**
     * Returns null on any exception and an empty string for a non-200 response. Otherwise it
     * returns the body decoded as GBK.
     */
    private static String downloadText(String url) {
        HttpURLConnection urlConnection = null;
        String result = "";
        BufferedReader in = null;
        InputStream inputStream = null;
        try {
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.setConnectTimeout(5 * 1000);

            // Only an HTTP 200 response has its body read; any other code falls through and the
            // empty string is returned.
            if (HttpURLConnection.HTTP_OK == urlConnection.getResponseCode()) {
                inputStream = urlConnection.getInputStream();
                in = new BufferedReader(new InputStreamReader(inputStream, "GBK"));
                String temp = "";
                while ((temp = in.readLine()) != null) {
                    // readLine drops the line breaks, so "{\"a\":" followed by "1}" becomes
                    // "{\"a\":1}", which is still valid JSON.
                    result += temp;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The finally block still runs after this return and closes the connection and
            // streams.
            return null;
        }finally{
            if (null != urlConnection) {
                try {
                    urlConnection.disconnect();
                } catch (Exception e) {
                }
            }
            if(inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(in != null){
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
    /**
     * Lays out a 170 by 120 dp card: the labelled name on one or two lines at the top, a 70 dp
     * rounded picture at the left from 47 dp down, and price rows starting at x 82 dp. Returns
     * null when the picture is null or the bitmap cannot be allocated. Otherwise it saves the card
     * as a PNG and returns it.
     */
    public Bitmap drawItemCard(Bitmap image, JSONObject json, String cacheName,
                               int textColor) {

        if (image == null) {
            return null;
        }
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Example at density 2.0: the card is 340 by 240 px and the padding is 4 px.
        int width = (int) (170 * density);
        int height = (int) (120 * density);
        int padding = (int) (2 * density);
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            // Nothing is drawn or saved on allocation failure, so the next load tries the network
            // again.
            return bitmap;
        }

        Canvas draw = new Canvas(bitmap);
        draw.drawColor(Color.TRANSPARENT);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                15, Resources.getSystem().getDisplayMetrics()));
        paint.setStyle(Paint.Style.FILL);

        Paint.FontMetrics fm = paint.getFontMetrics();

        String name = "宝贝: " + json.optString("name");
        // breakText counts how many characters fit in the card width minus the padding on both
        // sides; fewer than the whole name means it must wrap.
        int len = paint.breakText(name, true, width - padding * 2, null);
        if (len < name.length()) {
            drawWrappedText(density, width, padding, draw, paint, fm, name,
                    len, (int) (18.6 * density));
        } else {
            draw.drawText(name, padding, (int) (18.6 * density), paint);
        }

        int imageWidth = (int) (70 * density);
        int imageHeight = imageWidth;
        Rect src = new Rect(0, 0, image.getWidth(), image.getHeight());
        // At density 2.0 this is the rectangle (4, 94, 144, 234), which ends inside the 240 px
        // height.
        Rect dst = new Rect(padding, (int) (47 * density), padding + imageWidth,
                (int) (47 * density) + imageHeight);
        RectF rf = new RectF(dst);

        // rounded mask, then the image drawn into it
        draw.drawRoundRect(rf, 7, 7, paint);
        // SRC_IN keeps the picture's pixels only where the rounded rectangle was just painted, so
        // the corners are clipped. The radius is 7 px, not dp. This relies on the canvas being
        // transparent elsewhere.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        draw.drawBitmap(image, src, dst, paint);
        // Cleared so that the later text is drawn normally rather than clipped to the mask.
        paint.setXfermode(null);

        float x = 82 * density;
        float y = 64 * density;
        String price;
        // A non-empty pricingAsString other than "0.00" is shown as the price and turns on the
        // struck-through original price row. Otherwise priceAsString is shown. Example: pricing
        // "88.00" and price "120.00" give "价格: 88.00元" and a struck "原价: 120.00元".
        price =  json.optString("pricingAsString");
        boolean discount_exist = false;
        if(TextUtils.isEmpty(price)){
            price="0.00";
        }
        if("0.00".equals(price)){
            price=json.optString("priceAsString");
        }else{
            discount_exist=true;
        }
        int pricelength = price.length();
        int priceIndex = price.indexOf(".");

        // Values longer than 8 characters that contain a dot lose their fractional part, for
        // example "123456.00" (9 characters) becomes "123456".
        if (pricelength > 8 && priceIndex != -1 && priceIndex <= pricelength){
            price = price.substring(0, priceIndex);
        }

        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                13, Resources.getSystem().getDisplayMetrics()));
        // drawLabeledPrice adds "元" only for values under 8 characters, so "123456" gets it but a
        // 9-character value without a dot does not.
        drawLabeledPrice(draw, paint, price, x, y, "价格: ");
        paint.setColor(textColor);

        // The second row sits at 86 dp; it holds the original price when there is a discount,
        // otherwise the postage.
        float price_y = 86 * density;
        if(discount_exist){
            price = json.optString("priceAsString");
            if(TextUtils.isEmpty(price)){
                price="0.00";
            }
            pricelength = price.length();
            priceIndex = price.indexOf(".");

            if (pricelength > 8 && priceIndex != -1 && priceIndex <= pricelength){
                price = price.substring(0, priceIndex);
            }
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    13, Resources.getSystem().getDisplayMetrics()));
            // The strike-through applies only to the original price and is switched off before the
            // postage row.
            paint.setStrikeThruText(true);
            drawLabeledPrice(draw, paint, price, x, price_y, "原价: ");
            paint.setStrikeThruText(false);
        }

        // Postage follows the same default and truncation rules. It moves to 108 dp (216 px at
        // density 2.0) when the original price row occupies 86 dp.
        price = json.optString("postFeeAsString");
        if(TextUtils.isEmpty(price)){
            price="0.00";
        }
        pricelength = price.length();
        if(discount_exist==false){
            price_y = 86 * density;
        }else{
            price_y = 108 * density;
        }
        priceIndex = price.indexOf(".");

        if (pricelength > 8 && priceIndex != -1 && priceIndex <= pricelength){
            price = price.substring(0, priceIndex);
        }
        drawLabeledPrice(draw, paint, price, x, price_y, "运费: ");

        draw.save(Canvas.ALL_SAVE_FLAG);
        draw.restore();

        // Saved under the cache name in the storage root, where loadItemImage looks first next
        // time.
        BitmapFileUtils.saveBitmap(IMConstants.rootPath, cacheName, bitmap, "PNG");
        return bitmap;
    }

    /**
     * Draws label and value, then appends "元" after both measured widths, only when the value is
     * shorter than 8 characters.
     */
    private void drawLabeledPrice(Canvas draw, Paint paint, String price,
                                  float x, float y, String label) {
        drawLabelValue(draw, paint, price, label, x, y);
        if (price.length() < 8) {
            draw.drawText("元", x + paint.measureText(label)
                    + paint.measureText(price), y, paint);
        }
    }

    /**
     * Draws the first len characters, then the trimmed remainder one line height lower, using the
     * ceiling of descent minus ascent. If the remainder still does not fit, it keeps one character
     * fewer than fits and appends "...", so the name never takes more than two lines.
     */
    private void drawWrappedText(float density, int width, int padding,
                                 Canvas draw, Paint paint, Paint.FontMetrics fm, String name, int len, int y) {
        draw.drawText(name.substring(0, len), padding, y, paint);
        String subName = name.substring(len).trim();
        len = paint.breakText(subName, true, width - padding * 2, null);
        if (len < subName.length()) {
            len--;
            subName = subName.substring(0, len) + "...";
        }
        draw.drawText(subName, padding, y + (float) Math.ceil(fm.descent - fm.ascent), paint);
    }

    /**
     * The value starts where the measured label ends, so both share one baseline with no gap
     * added.
     */
    private void drawLabelValue(Canvas draw, Paint paint, String price,
                                String label, float x, float y) {
        draw.drawText(label, x, y, paint);
        float width = paint.measureText(label);
        draw.drawText(price, x + width, y, paint);
    }

    /**
     * Lays out a 293 by 76 dp card: the picture stretched into a 76 dp square at the left, and the
     * name wrapped to at most two lines within 205 dp at x 87 dp. Rows for price and postage sit
     * at 55 and 72 dp, with values in orange after "¥ ", without truncation or a unit suffix.
     */
    private Bitmap drawCompactItemCard(Bitmap image, JSONObject json,
                                       String cacheName) {
        if (image == null) {
            return null;
        }

        float density = Resources.getSystem().getDisplayMetrics().density;
        int width = (int) (293 * density);
        int height = (int) (76 * density);
        Bitmap bitmap = null;
        try {
             bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            // On allocation failure all head image caches are evicted and the allocation is tried
            // once more; a second failure is not caught here.
            HeadImageCache.evictAllInstances();
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas draw = new Canvas(bitmap);
        draw.drawColor(Color.TRANSPARENT);

        Rect src = new Rect(0, 0, image.getWidth(), image.getHeight());
        Rect dst = new Rect(0, 0, (int) (76 * density), (int) (76 * density));
        // The source is scaled to fill the square regardless of its aspect ratio.
        draw.drawBitmap(image, src, dst, null);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                13, Resources.getSystem().getDisplayMetrics()));
        paint.setStyle(Paint.Style.FILL);

        Paint.FontMetrics fm = paint.getFontMetrics();

        int nameWidth = (int) (205 * density);
        String name = json.optString("name");

        // Same two-line wrap with "..." as drawWrappedText, but at width 205 dp and x 87 dp.
        int len = paint.breakText(name, true, nameWidth, null);
        if (len < name.length()) {
            draw.drawText(name.substring(0, len), 87 * density, 15 * density,
                    paint);
            String subName = name.substring(len).trim();
            len = paint.breakText(subName, true, nameWidth, null);

            if (len < subName.length()) {
                len--;
                subName = subName.substring(0, len) + "...";
            }

            draw.drawText(subName, 87 * density,
                    15 * density + (float) Math.ceil(fm.descent - fm.ascent),
                    paint);
        } else {
            draw.drawText(name, 87 * density, (int) (15 * density), paint);
        }


        // Only priceAsString is shown here; pricingAsString is not consulted in this layout.
        String price = json.optString("priceAsString");
        float x = 87 * density;
        float y = 55 * density;
        draw.drawText("原价: ", x, y, paint);
        // Labels are black and values orange; the color is reset to black before the postage label
        // is drawn.
        paint.setColor(Color.argb(255, 255, 128, 0));
        draw.drawText("¥ " + price, x + paint.measureText("原价: "), y, paint);
        paint.setColor(Color.BLACK);

        price = json.optString("postFeeAsString");
        x = 87 * density;
        y = 72 * density;
        draw.drawText("运费: ", x, y, paint);
        paint.setColor(Color.argb(255, 255, 128, 0));
        draw.drawText("¥ " + price, x + paint.measureText("运费: "), y, paint);

        draw.save(Canvas.ALL_SAVE_FLAG);
        draw.restore();

        // Saved like the full card, so both styles share the cache lookup in loadItemImage.
        BitmapFileUtils.saveBitmap(IMConstants.rootPath, cacheName, bitmap, "PNG");
        return bitmap;
    }

}
