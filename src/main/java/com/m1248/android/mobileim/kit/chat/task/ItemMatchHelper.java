/*
 * Matches chat text against rules read from an XML raw resource to detect item links, pull out an
 * item id, or build a commodity info URL. loadRules parses the resource once into the rules list.
 * isItemMatch loads the rules on first use when the list is empty, while findItemUrl and
 * extractItemId only use rules already loaded and return null otherwise. Each rule is tried in
 * list order: its prefix must occur in the lowercased content and its regex must find a match
 * anywhere in it, and then the id is cut out between the start and end markers. extractItemLinks
 * applies isItemMatch to the URL spans of a TextView.
 */
package com.m1248.android.mobileim.kit.chat.task;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.Xml;
import android.widget.TextView;

import com.alibaba.mobileim.channel.util.m;
import com.alibaba.mobileim.f;
import com.m1248.android.R;
import com.m1248.android.im.LoginSampleHelper;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;

public class ItemMatchHelper {

	public static final String ITEM_DETAIL_URL = "http://detail.taobao.com/item.htm?id=";
	
	public static final String ORDER_DETAIL_URL = "http://tm.m.taobao.com/order/order_detail.htm?payOrderId=";
	
	public static final String ORDER_DETAIL_APP_URL = "taobao://tm.m.taobao.com/order/order_detail.htm?payOrderId=";
	
	private static final String TAG = ItemMatchHelper.class.getSimpleName();
	/**
	 * Filled only by loadRules, in document order; in every lookup the first matching rule wins.
	 */
	private ArrayList<MatchRule> rules = new ArrayList<ItemMatchHelper.MatchRule>();
	/**
	 * Set after a parse attempt even if it failed, so the resource is not parsed again and the
	 * rules may stay empty or partial.
	 */
	private volatile boolean loaded;
	private String commodityInfoUrl = "http://web.wangwang.taobao.com/tbskip/commodityInfo.do?realm=mobile&unick=";
	private Context context;
	
	public ItemMatchHelper() {
	    // Context is taken once here and used only to open the raw rule resource.
	    context = f.l();
	}

	/**
	 * Each <items> element yields one rule, added on its end tag, and child tags seen before any
	 * <items> start are ignored. An exception ends parsing but keeps the rules added so far. The
	 * method is synchronized with findItemUrl so the list is not read while it is being filled.
	 */
	public synchronized void loadRules(){
		if(!loaded){
			InputStream is = null;
			
			try{
				
				is = context.getResources().openRawResource(R.raw.aliwx_itemmatch);
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(is, "utf-8");
				int type = parser.getEventType();
				MatchRule matchRule = null;
				while(type != XmlPullParser.END_DOCUMENT){
					String name = "";
					switch (type) {
					case XmlPullParser.START_TAG:
						name = parser.getName();
						if(TextUtils.equals(name, "items")){
							matchRule = new MatchRule();
						}else if(TextUtils.equals(name, "querytype")){
							if(matchRule != null){
								// nextText reads the element's text and moves to its end tag, so
								// the following next() continues after this child.
								matchRule.setQueryType(parser.nextText());
							}
						}else if(TextUtils.equals(name, "prefix")){
							if(matchRule != null){
								matchRule.setPrefix(parser.nextText());
							}
						}else if(TextUtils.equals(name, "start")){
							if(matchRule != null){
								matchRule.setStart(parser.nextText());
							}
						}else if(TextUtils.equals(name, "end")){
							if(matchRule != null){
								matchRule.setEnd(parser.nextText());
							}
						}else if (TextUtils.equals(name, "idargument")) {
							if(matchRule != null){
								matchRule.setIdArgument(parser.nextText());
							}
						}else if(TextUtils.equals(name, "regular")){
							if(matchRule != null){
								matchRule.setRegex(parser.nextText());
							}
						}
						break;

					case XmlPullParser.END_TAG:
						name = parser.getName();
						if(TextUtils.equals(name, "items") && matchRule != null){
							rules.add(matchRule);
						}
						break;
					}
					
					type = parser.next();
				}
			}catch(Throwable t){
				m.w(TAG, t);
				t.printStackTrace();
			}finally{
				if(is != null){
					try{
						is.close();
					}catch(Exception e){
					}
				}
			}
			loaded = true;
		}
		
	}
	
	
	public synchronized String findItemUrl(String content){
		String itemUrl = null;
		if(!TextUtils.isEmpty(content) && rules.size() != 0){
            // Lowercased with the default locale, so prefix, start and end in the resource must be
            // lowercase to match.
            content = content.toLowerCase(Locale.getDefault());
			StringBuilder sb = new StringBuilder();
			int size = rules.size();
			for(int i = 0; i < size; i++){
				MatchRule matchRule = rules.get(i);
				int index = content.indexOf(matchRule.getPrefix());
				if(index != -1){
				    // The regex is matched against the whole content, not from the prefix
				    // position; both tests must pass.
				    Pattern p = Pattern.compile(matchRule.getRegex());
				    Matcher m = p.matcher(content);
				    if(m.find()){
                        // Example: prefix "item.htm", start "id=", end "&" and content "see
                        // item.htm?id=42&x=1" give target "42&x=1", then end 2 cuts it to "42";
                        // without an end marker the rest of the content is kept.
                        int start = content.indexOf(matchRule.getStart(), index + matchRule.getPrefix().length());
                        // If the start marker is missing after the prefix, the next rule is tried.
                        if(start != -1){
                            String target = content.substring(start + matchRule.getStart().length());
                            int end = target.indexOf(matchRule.getEnd());
                            if(end != -1){
                                target = target.substring(0, end);
                            }
                            String unick = "";
                            try {
                                // If encoding throws, an empty unick value is used instead of
                                // failing.
                                unick = URLEncoder.encode(LoginSampleHelper.getInstance().getImKit().a(), "GBK");
                            } catch (Exception e) {
                            }
                            // Builds the commodity info URL with the encoded value, then
                            // &idArgument=target.
                            sb.append(commodityInfoUrl).append(unick).append("&").append(matchRule.getIdArgument()).append("=").append(target);
                            itemUrl = sb.toString();
                            break;
                        }
                    }
				}
			}
			
		}
		return itemUrl;
	}
	
	public boolean isItemMatch(String content){
		// Triggers a one-time load; if loading already ran and found nothing, loadRules returns at
		// once.
		if(rules.size() == 0){
			loadRules();
		}
		boolean match = false;
		if(!TextUtils.isEmpty(content) && rules.size() != 0){
		    content = content.toLowerCase(Locale.getDefault());
			int size = rules.size();
			for(int i = 0; i < size; i++){
				MatchRule matchRule = rules.get(i);
				int index = content.indexOf(matchRule.getPrefix());
				if(index != -1){
				    Pattern p = Pattern.compile(matchRule.getRegex());
				    Matcher m = p.matcher(content);
				    if(m.find()){
    					match = true;
    					break;
				    }
				}
			}
			
		}
		return match;
	}
	
	/**
	 * Same rule walk and cutting as findItemUrl but returns the bare id; it never loads rules, so
	 * loadRules or isItemMatch must run first.
	 */
	public String extractItemId(String content){
		String itemId = null;
		if(!TextUtils.isEmpty(content) && rules.size() != 0){
		    content = content.toLowerCase(Locale.getDefault());
			int size = rules.size();
			for(int i = 0; i < size; i++){
				MatchRule matchRule = rules.get(i);
				int index = content.indexOf(matchRule.getPrefix());
				if(index != -1){
				    Pattern p = Pattern.compile(matchRule.getRegex());
				    Matcher m = p.matcher(content);
				    if(m.find()){
        				int start = content.indexOf(matchRule.getStart(), index + matchRule.getPrefix().length());
        				if(start != -1){
        					String target = content.substring(start + matchRule.getStart().length());
        					int end = target.indexOf(matchRule.getEnd());
        					if(end != -1){
        						target = target.substring(0, end);
        					}
        					itemId = target;
        					break;
        				}
        		     }
				}
			}
			
		}
		return itemId;
	}
	
	
	public String extractItemLinks(TextView txtView){
		String urls = null;
		CharSequence text = txtView.getText();
		// Only spannable text can carry URLSpan objects; other text gives null.
		if(text instanceof Spannable){
			int end = text.length();
			Spannable sp = new SpannableStringBuilder(txtView.getText());
			URLSpan[] spans = sp.getSpans(0, end, URLSpan.class);
			if(spans.length != 0){
				StringBuilder sb = new StringBuilder();
				for(URLSpan span : spans){
					String url = span.getURL();
					// The check is case-sensitive and needs "http:", so https links are not kept.
					if(url.contains("http:")){
						if(isItemMatch(url)){
							sb.append(url).append(" ");
						}
					}
				}
				// URLs are joined with spaces; if spans exist but none match, an empty string is
				// returned rather than null.
				urls = sb.toString().trim();
			}
		}
		
		
		return urls;
	}
	
	
	
	/**
	 * One parsed rule: prefix locates the candidate, regex confirms it, start and end bound the
	 * id, and idArgument names the query parameter for that id in findItemUrl.
	 */
	public class MatchRule{
		private String queryType;
		private String prefix;
		private String start;
		private String end;
		private String idArgument;
		private String regex;
		public String getQueryType() {
			return queryType;
		}
		public void setQueryType(String queryType) {
			this.queryType = queryType;
		}
		public String getPrefix() {
			return prefix;
		}
		public void setPrefix(String prefix) {
			this.prefix = prefix;
		}
		public String getStart() {
			return start;
		}
		public void setStart(String start) {
			this.start = start;
		}
		public String getEnd() {
			return end;
		}
		public void setEnd(String end) {
			this.end = end;
		}
		public String getIdArgument() {
			return idArgument;
		}
		public void setIdArgument(String idArgument) {
			this.idArgument = idArgument;
		}
		public String getRegex() {
			return regex;
		}
		public void setRegex(String regex) {
			this.regex = regex;
		}
	} 

	
}
