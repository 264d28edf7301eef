/*
 * Builds an Android layout entirely in code to present a rich message. It has a title bar with an
 * icon and text, and a scrollable body with two headers, three info lines, a star rating with a
 * count, detail text and a preview image. A bottom bar holds two buttons, each half the screen
 * wide. Text and asset names come from stringTable. showWebPage replaces the body contents with a
 * WebView tied to the message, hides the title bar and the primary button, and shows the action
 * button. destroyWebView releases that WebView, and setActionListener wires the action button.
 */
package cn.jpush.android.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.ui.JsInterface;
import cn.jpush.android.ui.RichWebViewClient;
import cn.jpush.android.util.Logger;

import java.io.IOException;
import java.util.Random;

public final class RichMessageView extends LinearLayout {

	private Context context;
	private RichMessage message;
	/**
	 * Display width in pixels, read once; each button takes half of it.
	 */
	private int screenWidth;
	/**
	 * Display density, used to turn the preview's 220 by 300 size into pixels.
	 */
	private float density;

	private LinearLayout contentLayout;
	private LinearLayout titleLayout;
	/**
	 * Package-visible, unlike most views here, as is previewView.
	 */
	ImageView iconView;
	private TextView titleView;
	private ScrollView scrollView;
	private LinearLayout bodyLayout;
	private TextView firstHeaderView;
	private TextView firstInfoView;
	private TextView secondInfoView;
	private TextView thirdInfoView;
	private LinearLayout ratingLayout;
	private TextView secondHeaderView;
	private TextView detailTextView;
	private LinearLayout previewLayout;
	ImageView previewView;

	private WebView webView;
	private LinearLayout buttonBar;
	private Button primaryButton;
	private Button actionButton;

	/**
	 * Each row gives flags for the last two stars: 0 picks the full star bitmap and 1 the empty
	 * one. The three rows give two full, two empty, or one of each.
	 */
	int[][] starPatterns = new int[][] { { 0, 0 }, { 1, 1 }, { 0, 1 } };

	Bitmap iconBitmap = null;
	Bitmap previewBitmap = null;

	private Bitmap starBitmap = null;
	private Bitmap emptyStarBitmap = null;

	/**
	 * Chosen in the constructor before addImageRow reads it.
	 */
	private int patternIndex = 0;
	Handler handler = new MessageHandler(this);

	private static final String[] stringTable;

	// Decodes the obfuscated string table.
	static {
		// Uses the same scheme as the other table: each char is XORed with a key chosen by
		// position modulo 5. stage starts at -1, so the default case fills index 0 and stage k
		// fills index k+1. Stage 10 fills index 11 and publishes all 12 entries.
		String[] decoded = new String[12];
		int currentIdx = 0;
		String currentStr = "";
		int stage = -1;
		decodeLoop:
		while (true) {
			String interned;
			char[] chars = currentStr.toCharArray();
			int charsLen = chars.length;
			int i = 0;
			while (i < charsLen) {
				char cVal = chars[i];
				int key;
				int mod = i % 5;
				switch (mod) {
				case 0:
					key = 111;
					break;
				case 1:
					key = 108;
					break;
				case 2:
					key = 31;
					break;
				case 3:
					key = 22;
					break;
				default:
					key = 117;
					break;
				}
				chars[i] = (char) (cVal ^ key);
				i++;
				if (charsLen == 0) {
					continue;
				}
				if (charsLen <= i) {
					break;
				}
			}
			interned = new String(chars).intern();
			switch (stage) {
			case 0:
				decoded[currentIdx] = interned;
				stage = 1;
				currentIdx = 2;
				currentStr = "";
				break;
			case 1:
				decoded[currentIdx] = interned;
				stage = 2;
				currentIdx = 3;
				currentStr = "";
				break;
			case 2:
				decoded[currentIdx] = interned;
				stage = 3;
				currentIdx = 4;
				currentStr = "";
				break;
			case 3:
				decoded[currentIdx] = interned;
				stage = 4;
				currentIdx = 5;
				currentStr = "";
				break;
			case 4:
				decoded[currentIdx] = interned;
				stage = 5;
				currentIdx = 6;
				currentStr = "";
				break;
			case 5:
				decoded[currentIdx] = interned;
				stage = 6;
				currentIdx = 7;
				currentStr = "";
				break;
			case 6:
				decoded[currentIdx] = interned;
				stage = 7;
				currentIdx = 8;
				currentStr = "";
				break;
			case 7:
				decoded[currentIdx] = interned;
				stage = 8;
				currentIdx = 9;
				currentStr = "";
				break;
			case 8:
				decoded[currentIdx] = interned;
				stage = 9;
				currentIdx = 10;
				currentStr = "";
				break;
			case 9:
				decoded[currentIdx] = interned;
				stage = 10;
				currentIdx = 11;
				currentStr = "";
				break;
			case 10:
				decoded[currentIdx] = interned;
				stringTable = decoded;
				break decodeLoop;
			default:
				decoded[currentIdx] = interned;
				stage = 0;
				currentIdx = 1;
				currentStr = "";
				break;
			}
		}
	}

	/**
	 * Builds the whole view tree at once. The star bitmaps and patternIndex are set first because
	 * addImageRow, called further down, reads both.
	 */
	public RichMessageView(Context context, RichMessage richMessage) {
		super(context, null);

		Logger.flush();
		this.context = context;
		this.message = richMessage;
		this.screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
		this.density = this.context.getResources().getDisplayMetrics().density;

		try {
			// If the first asset fails to open, the second is not tried, and both bitmaps stay
			// null. addImageRow then skips the three leading stars and gives the pattern stars a
			// null bitmap.
			this.starBitmap = BitmapFactory.decodeStream(this.context.getAssets().open(stringTable[6]));
			this.emptyStarBitmap = BitmapFactory.decodeStream(this.context.getAssets().open(stringTable[8]));
		} catch (IOException e) {
		}

		// nextInt(3) yields 0, 1 or 2, one index per starPatterns row.
		this.patternIndex = new Random().nextInt(this.starPatterns.length);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.FILL_PARENT);
		this.setLayoutParams(layoutParams);

		this.setOrientation(VERTICAL);
		this.setPadding(5, 5, 5, 5);

		this.contentLayout = new LinearLayout(this.context);
		this.contentLayout.setOrientation(LinearLayout.VERTICAL);
		this.contentLayout.setGravity(Gravity.CENTER);
		// The one-pixel padding lets the grey background show as a thin edge around the child
		// views.
		this.contentLayout.setPadding(1, 1, 1, 1);
		this.contentLayout.setBackgroundColor(Color.rgb(117, 117, 117));
		this.addView(this.contentLayout, layoutParams);

		// Fixed 75-pixel height, not scaled by density, holding a 72 by 72 icon.
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 75);
		this.titleLayout = new LinearLayout(this.context);
		this.titleLayout.setBackgroundColor(Color.rgb(0, 160, 200));
		this.titleLayout.setPadding(5, 5, 5, 5);

		this.titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		this.titleLayout.setGravity(Gravity.CENTER);
		this.contentLayout.addView(titleLayout, titleParams);

		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(72, 72);
		this.iconView = new ImageView(context);
		iconView.setScaleType(ImageView.ScaleType.FIT_XY);
		try {
			// A missing or undecodable icon asset leaves the ImageView empty.
			Bitmap decoded = BitmapFactory.decodeStream(context.getAssets().open(
					stringTable[11]));
			if (decoded != null)
				iconView.setImageBitmap(decoded);
		} catch (IOException e) {
		}

		this.titleLayout.addView(iconView, iconParams);

		LinearLayout.LayoutParams titleTextParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		titleView = new TextView(context);
		titleView.setMaxEms(10);
		titleView.setMaxLines(1);
		titleView.setSingleLine(true);
		titleView.setTextColor(Color.BLACK);
		titleView.setPadding(15, 0, 0, 0);
		titleView.setTextSize(20);
		this.titleLayout.addView(titleView, titleTextParams);

		LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		scrollView = new ScrollView(context);
		// Weight 1 lets the scroll area take the height left between the title bar and the button
		// bar.
		scrollParams.weight = 1;
		this.contentLayout.addView(scrollView, scrollParams);

		LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		bodyLayout = new LinearLayout(context);
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(bodyLayout, bodyParams);

		LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// headerParams is shared by both section headers; the one-pixel top margin leaves a gap
		// between stacked rows.
		headerParams.setMargins(0, 1, 0, 0);
		firstHeaderView = new TextView(context);
		firstHeaderView.setPadding(20, 5, 0, 5);
		firstHeaderView.setBackgroundColor(Color.rgb(229, 229, 229));
		firstHeaderView.setText(stringTable[5]);
		firstHeaderView.setTextColor(Color.BLACK);
		firstHeaderView.setTextSize(15);
		bodyLayout.addView(firstHeaderView, headerParams);

		LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		infoParams.setMargins(0, 1, 0, 0);
		LinearLayout infoLayout = new LinearLayout(context);
		infoLayout.setBackgroundColor(Color.rgb(247, 248, 249));
		infoLayout.setGravity(Gravity.CENTER);
		bodyLayout.addView(infoLayout, infoParams);

		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the three-line details column take the free width, pushing ratingLayout to
		// the right of infoLayout.
		columnParams.weight = 1;
		LinearLayout detailsColumn = new LinearLayout(context);
		detailsColumn.setOrientation(LinearLayout.VERTICAL);
		infoLayout.addView(detailsColumn, columnParams);

		firstInfoView = new TextView(context);
		firstInfoView.setPadding(20, 10, 5, 5);
		firstInfoView.setTextColor(Color.BLACK);
		firstInfoView.setTextSize(12);
		detailsColumn.addView(firstInfoView, lineParams);

		secondInfoView = new TextView(context);
		secondInfoView.setPadding(20, 5, 5, 5);
		secondInfoView.setTextColor(Color.BLACK);
		secondInfoView.setTextSize(12);
		detailsColumn.addView(secondInfoView, lineParams);

		thirdInfoView = new TextView(context);
		thirdInfoView.setPadding(20, 5, 5, 10);
		thirdInfoView.setTextColor(Color.BLACK);
		thirdInfoView.setTextSize(12);
		detailsColumn.addView(thirdInfoView, lineParams);

		LinearLayout.LayoutParams ratingParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		columnParams.weight = 1;

		ratingLayout = new LinearLayout(context);
		ratingLayout.setOrientation(LinearLayout.VERTICAL);
		ratingLayout.setGravity(Gravity.CENTER);
		// The 100-pixel right padding keeps the stars and the count away from the right edge.
		ratingLayout.setPadding(0, 0, 100, 0);
		infoLayout.addView(ratingLayout, ratingParams);

		addImageRow(ratingLayout);

		secondHeaderView = new TextView(context);
		secondHeaderView.setBackgroundColor(Color.rgb(229, 229, 229));
		secondHeaderView.setTextSize(15);
		secondHeaderView.setPadding(20, 5, 5, 5);

		secondHeaderView.setTextColor(Color.BLACK);
		secondHeaderView.setText(stringTable[7]);
		bodyLayout.addView(secondHeaderView, headerParams);

		LinearLayout.LayoutParams detailParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		detailParams.setMargins(0, 1, 0, 0);

		detailTextView = new TextView(context);
		detailTextView.setBackgroundColor(Color.rgb(247, 248, 249));
		detailTextView.setTextSize(12);
		detailTextView.setPadding(20, 20, 20, 20);
		detailTextView.setTextColor(Color.BLACK);
		bodyLayout.addView(detailTextView, detailParams);

		LinearLayout.LayoutParams previewLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		previewLayout = new LinearLayout(context);
		previewLayout.setOrientation(LinearLayout.VERTICAL);
		previewLayout.setGravity(Gravity.CENTER);
		previewLayout.setPadding(0, 20, 0, 0);
		bodyLayout.addView(previewLayout, previewLayoutParams);

		LinearLayout.LayoutParams previewParams = new LinearLayout.LayoutParams(
				(int) (220 * density), (int) (300 * density));
		previewView = new ImageView(context);
		previewView.setScaleType(ImageView.ScaleType.FIT_XY);

		try {
			Bitmap decoded = BitmapFactory.decodeStream(context.getAssets().open(
					stringTable[4]));
			if (decoded != null)
				previewView.setImageBitmap(decoded);
		} catch (IOException e) {
		}

		previewLayout.addView(previewView, previewParams);

		LinearLayout.LayoutParams buttonBarParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonBar = new LinearLayout(context);
		buttonBar.setBackgroundColor(Color.rgb(0, 160, 200));
		buttonBar.setPadding(5, 5, 5, 5);
		buttonBar.setOrientation(LinearLayout.HORIZONTAL);
		buttonBar.setGravity(Gravity.CENTER);
		contentLayout.addView(buttonBar, buttonBarParams);

		// Both buttons share one params object. A 720-pixel screen gives 360 each, with the bar
		// padding not subtracted.
		int buttonWidth = screenWidth / 2;
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
				buttonWidth,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		primaryButton = new Button(context);
		primaryButton.setText(stringTable[9]);
		buttonBar.addView(primaryButton, buttonParams);

		actionButton = new Button(context);
		actionButton.setText(stringTable[10]);
		buttonBar.addView(actionButton, buttonParams);
	}

	/**
	 * Adds a horizontal row of stars and then a count label to parent. With starBitmap loaded, the
	 * row has five images: three full stars, then two set by starPatterns[patternIndex]. For row
	 * {0, 1} that is four full and one empty. Without starBitmap, only the two pattern stars
	 * appear.
	 */
	private void addImageRow(LinearLayout parent) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout rowLayout = new LinearLayout(context);
		rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		rowLayout.setGravity(Gravity.CENTER);
		parent.addView(rowLayout, params);

		if (starBitmap != null) {
			for (int i = 0; i < 3; i++) {
				ImageView imageView = new ImageView(context);
				imageView.setImageBitmap(starBitmap);
				rowLayout.addView(imageView, params);
			}
		}

		int[] starSpec = starPatterns[patternIndex];
		if (starSpec.length == 2) {
			ImageView star1 = new ImageView(context);
			star1.setImageBitmap(starSpec[0] == 0 ? starBitmap : emptyStarBitmap);
			rowLayout.addView(star1, params);
			ImageView star2 = new ImageView(context);
			star2.setImageBitmap(starSpec[1] == 0 ? starBitmap : emptyStarBitmap);
			rowLayout.addView(star2, params);
		} else {
			// Taken only for a pattern whose length is not 2; every current row has two entries.
			for (int j = 0; j < 2; j++) {
				ImageView emptyStar = new ImageView(context);
				emptyStar.setImageBitmap(emptyStarBitmap);
				rowLayout.addView(emptyStar, params);
			}
		}

		Random random = new Random();
		TextView countTextView = new TextView(context);
		countTextView.setPadding(10, 5, 5, 5);
		countTextView.setTextSize(15);
		// nextInt(2000) returns 0 to 1999, so the count lies between 200 and 2199 and differs on
		// each build.
		int randomCount = random.nextInt(2000) + 200;
		String countText = String.valueOf(randomCount) + stringTable[3];
		countTextView.setText(countText);
		// Added to parent rather than rowLayout, so in the vertical ratingLayout the count sits
		// below the stars.
		parent.addView(countTextView, params);
	}

	public final void destroyWebView() {
		// Has an effect only after showWebPage has created webView; the field is not cleared
		// afterwards.
		if (webView != null) {
			webView.destroy();
		}
	}

	public final void setActionListener(OnClickListener listener) {
		// Only the action button gets a listener here.
		if (actionButton != null) {
			actionButton.setOnClickListener(listener);
		}
	}

	/**
	 * Hides titleLayout and empties bodyLayout, which drops the headers, info rows, rating and
	 * preview built by the constructor. Each call creates a new WebView and stores it in webView.
	 */
	public final void showWebPage(String url, boolean isHtml, boolean needEncode) {
		new StringBuilder(stringTable[0]).append(url).toString();
		Logger.flush();

		if (bodyLayout != null) {
			titleLayout.setVisibility(LinearLayout.GONE);
			bodyLayout.removeAllViews();

			LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			webViewParams.weight = 1;

			webView = new WebView(context);
			// The cache is cleared and LOAD_NO_CACHE is set, so each load fetches the page again.
			webView.clearCache(true);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setDefaultTextEncodingName(stringTable[2]);
			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

			// Page scripts can reach a JsInterface bound to this message under the name in
			// stringTable[1]. RichWebViewClient receives the same message.
			webView.addJavascriptInterface(new JsInterface(context, message), stringTable[1]);
			webView.setWebViewClient(new RichWebViewClient(message));
			webView.loadUrl(url);
			webView.requestFocus();

			bodyLayout.addView(webView, webViewParams);
			// primaryButton is hidden and actionButton shown, so setActionListener decides what
			// the remaining button does.
			primaryButton.setVisibility(Button.GONE);
			actionButton.setVisibility(Button.VISIBLE);
		}
	}

	@Override
	protected final void onLayout(boolean changed, int l, int t, int r, int b) {
		// Delegates to LinearLayout with no change, as onMeasure does below.
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
