/*
 * Builds the lock screen view. After inflation it styles the clock, date and slide text from
 * stored preferences, copies the digital clock's text into a large clock label, and can start
 * firefly and butterfly animations. fromXml must run first, because it stores the context and
 * container in static fields that onFinishInflate and openLayout read. The firefly path drives ten
 * fixed images through configureAnimation and the setAnimToImage methods, then a Timer adds a new
 * firefly every three seconds; the butterfly path adds one every five seconds. Timer threads post
 * their view work to mHandler, and stopThread cancels both timers.
 */
package com.valbedor.fireflylockscreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbedor.fireflylockscreen.view.ShinnyTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A RelativeLayout whose children are looked up by id after inflation. The screen size, the font
 * lists and the animation fields are shared by the styling code and by every animation method
 * below.
 */
public class LockscrenLayout extends RelativeLayout {
	/**
	 * These are static, so stopThread can cancel them without an instance. Each start method
	 * replaces the reference with a new Timer, because a cancelled Timer cannot take new tasks.
	 */
	static Timer butterflyTimer, fireflyTimer;
	/**
	 * Set by fromXml before inflation. onFinishInflate, getpreferences and the animation code all
	 * read it, so inflating this class by any other route leaves it null or holding an earlier
	 * context.
	 */
	@SuppressLint("StaticFieldLeak")
	private static Context mContext;
	/**
	 * The parent passed to fromXml; openLayout adds this view to it.
	 */
	@SuppressLint("StaticFieldLeak")
	private static ViewGroup mContainer;
	TextView UnlockTxtClock, UnlockTxtDay, UnlockTxtMsg;
	Typeface UnlockFontThin, UnlockMedium, UnlockLight;
	ShinnyTextView TxtSlide;
	CustomDigitalClock UnlockDClock;
	/**
	 * The ten fixed firefly images from the layout. Each one gets its own translate, zoom and fade
	 * from one setAnimToImage method.
	 */
	ImageView image1, image2, image3, image4, image5, image6, image7, image8,
			image9, image10;
	/**
	 * anim1 to anim10 belong to the fixed images. animff and animSetff are overwritten on every
	 * butterfly and firefly tick. Each end listener captures its own local view, so removal still
	 * targets the right one.
	 */
	TranslateAnimation anim1, anim2, anim3, anim4, anim5, anim6, anim7, anim8,
			anim9, anim10, animff;
	Animation zoominout1, zoominout2, zoominout3, zoominout4, zoominout5,
			zoominout6, zoominout7, zoominout8, zoominout9, zoominout10,
			zoominoutff;
	AnimationSet animSet1, animSet2, animSet3, animSet4, animSet5, animSet6,
			animSet7, animSet8, animSet9, animSet10, animSetff;

	/**
	 * Screen size in pixels, read in onFinishInflate. It bounds every translate.
	 * Random.nextInt(height) throws if height is zero, so it must be set before any animation
	 * starts.
	 */
	int width, height;
	/**
	 * Indexed by the stored FontStyle number. The string "0" is treated as unset and never reaches
	 * this lookup. A number outside 0 to 7 throws ArrayIndexOutOfBoundsException.
	 */
	final String[] FontList = { "Roboto-Thin.ttf", "font_1.ttf", "font_2.ttf",
			"font_3.otf", "font_4.ttf", "font_5.ttf", "font_6.ttf",
			"font_7.ttf" };
	/**
	 * Same as FontList except for the first entry. It is indexed by SlideFontStyle under the same
	 * rules.
	 */
	final String[] SFontList = { "Roboto-Medium.ttf", "font_1.ttf",
			"font_2.ttf", "font_3.otf", "font_4.ttf", "font_5.ttf",
			"font_6.ttf", "font_7.ttf" };
	/**
	 * Created during construction, so it posts to that thread's Looper. The Timer tasks use it to
	 * get their view changes back onto that thread.
	 */
	Handler mHandler = new Handler();

	Animation fadeIn1, fadeIn2, fadeIn3, fadeIn4, fadeIn5, fadeIn6, fadeIn7,
			fadeIn8, fadeIn9, fadeIn10, fadeInff;
	/**
	 * Found by id when each effect starts; each stays null while its effect is off.
	 */
	FrameLayout LayoutForFireFly, LayoutForButterFly;

	public LockscrenLayout(Context context) {
		super(context);

	}

	/**
	 * The inflater calls this two-argument constructor. None of the constructors sets mContext or
	 * mContainer.
	 */
	public LockscrenLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LockscrenLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Stores the context and container before inflating, because onFinishInflate runs during
	 * inflate and reads mContext. Passing false defers attaching to openLayout.
	 */
	public static LockscrenLayout fromXml(Context context, ViewGroup container) {
		mContext = context;
		mContainer = container;

		return (LockscrenLayout) LayoutInflater.from(context).inflate(
				R.layout.fragment2, container, false);

	}

	/**
	 * Runs once inflation has added the children, so findViewById works here.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Default faces for the labels. The preference blocks below may replace the clock, day and
		// slide faces.
		UnlockFontThin = Typeface.createFromAsset(mContext.getAssets(),
				"Roboto-Thin.ttf");
		UnlockMedium = Typeface.createFromAsset(mContext.getAssets(),
				"Roboto-Medium.ttf");
		UnlockLight = Typeface.createFromAsset(mContext.getAssets(),
				"Roboto-Light.ttf");

		UnlockTxtClock = findViewById(R.id.UnlockTxtClock);
		UnlockTxtDay = findViewById(R.id.UnlockTxtDay);
		TxtSlide = findViewById(R.id.UnlockTxtSlide);
		UnlockDClock = findViewById(R.id.UnlockDClock);
		UnlockTxtMsg = findViewById(R.id.UnlockTxtMsg);
		TxtSlide.setTypeface(UnlockMedium);
		UnlockTxtClock.setTypeface(UnlockFontThin);
		UnlockTxtDay.setTypeface(UnlockLight);
		UnlockTxtMsg.setTypeface(UnlockLight);

		// getpreferences returns "0" for a missing key, so each block applies only a stored value.
		// A non-numeric size, color or font index throws NumberFormatException. DaySize is applied
		// under the ClockSize check, so it is read only when ClockSize is stored.
		if (!getpreferences("ClockSize").equalsIgnoreCase("0")) {
			// The clock and day sizes are in dp and the slide size is in sp, so only the slide
			// text follows the system font scale.
			UnlockTxtClock.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					Float.parseFloat(getpreferences("ClockSize")));
			UnlockTxtDay.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					Float.parseFloat(getpreferences("DaySize")));
		}
		if (!getpreferences("SlideTextSize").equalsIgnoreCase("0")) {
			TxtSlide.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					Float.parseFloat(getpreferences("SlideTextSize")));
		}
		// Stored as a decimal ARGB int string. For example, "-1" parses to 0xFFFFFFFF, opaque
		// white, and "-16777216" to 0xFF000000, opaque black.
		if (!getpreferences("TextColor").equalsIgnoreCase("0")) {
			UnlockTxtClock.setTextColor(Integer.parseInt(getpreferences("TextColor")));
			UnlockTxtDay.setTextColor(Integer.parseInt(getpreferences("TextColor")));
		}
		// A stored FontStyle of "3" picks FontList[3] from assets. That face replaces the Roboto
		// faces set above on the clock and day labels.
		if (!getpreferences("FontStyle").equalsIgnoreCase("0")) {
			Typeface UnlockTextFontStyle = Typeface.createFromAsset(
					mContext.getAssets(),
					FontList[Integer.parseInt(getpreferences("FontStyle"))]);
			UnlockTxtClock.setTypeface(UnlockTextFontStyle,
					Typeface.NORMAL);
			UnlockTxtDay.setTypeface(UnlockTextFontStyle,
					Typeface.NORMAL);
		}
		if (!getpreferences("SlideFontStyle").equalsIgnoreCase("0")) {
			Typeface UnlockSlideFontStyle = Typeface.createFromAsset(
					mContext.getAssets(),
					SFontList[Integer
							.parseInt(getpreferences("SlideFontStyle"))]);
			TxtSlide.setTypeface(UnlockSlideFontStyle, Typeface.NORMAL);
		}
		// The stored text is shown unless it equals "0", ignoring case, which is the marker for
		// unset.
		if (!getpreferences("SlideText").equalsIgnoreCase("0")) {
			TxtSlide.setText(getpreferences("SlideText"));
		}
		if (!getpreferences("MessageText").equalsIgnoreCase("0")) {
			UnlockTxtMsg.setText(getpreferences("MessageText"));
		}

		// The date line is built once here in the default locale: full weekday name, a comma, full
		// month name, then the unpadded day of month, so day 4 shows as "4" and not "04". Nothing
		// in this class updates it later.
		final Calendar c = Calendar.getInstance();
		String datenumberString = String.valueOf(c.get(Calendar.DATE));
		SimpleDateFormat month_date = new SimpleDateFormat("MMMM");
		String monthname = month_date.format(c.getTime());
		SimpleDateFormat day_date = new SimpleDateFormat("EEEE");
		String day = day_date.format(new Date());
		UnlockTxtDay.setText(day + ", " + monthname + " " + datenumberString);

		// Each change to UnlockDClock's text is copied into UnlockTxtClock after the edit, so the
		// large styled label shows the same text. The other two callbacks do nothing.
		UnlockDClock.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				UnlockTxtClock.setText(s.toString());
			}
		});
		// Full display size in pixels from the WindowManager. Width becomes the x travel distance
		// and height the range for random y positions.
		DisplayMetrics displaymetrics = new DisplayMetrics();
		((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(displaymetrics);
		width = displaymetrics.widthPixels;
		height = displaymetrics.heightPixels;

		image1 = findViewById(R.id.image1);
		image2 = findViewById(R.id.image2);
		image3 = findViewById(R.id.image3);
		image4 = findViewById(R.id.image4);
		image5 = findViewById(R.id.image5);
		image6 = findViewById(R.id.image6);
		image7 = findViewById(R.id.image7);
		image8 = findViewById(R.id.image8);
		image9 = findViewById(R.id.image9);
		image10 = findViewById(R.id.image10);

		// Both flags come from the "PrefLockscreenSetting" file and default to false. Either
		// effect, both or neither may run.
		if (getFireFly(mContext)) {
			startFireFlyAnimation();
		}
		if (getButterFly(mContext)) {
			startButterFlyAnimation();
		}
	}

	/**
	 * Holds the frame animation of the most recent butterfly only; each tick overwrites it.
	 */
	AnimationDrawable frameAnimationbf;

	/**
	 * Shows the butterfly layer. Every 5000 ms, starting at once, it adds one 20 dp butterfly that
	 * crosses the screen and is removed when its translate ends.
	 */
	private void startButterFlyAnimation() {
		LayoutForButterFly = findViewById(R.id.butterflyLauout);
		LayoutForButterFly.setVisibility(FrameLayout.VISIBLE);

		butterflyTimer = new Timer();
		// The TimerTask runs on the Timer's background thread, so all view work is posted to
		// mHandler.
		butterflyTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				mHandler.post(new Runnable() {
					public void run() {
						final ImageView butterfly = new ImageView(mContext);
						// The cast below requires R.drawable.butterfly to load as an
						// AnimationDrawable; any other drawable type throws ClassCastException.
						butterfly.setBackgroundResource(R.drawable.butterfly);
						frameAnimationbf = (AnimationDrawable) butterfly
								.getBackground();

						// convertDpToPixel turns 20 dp into pixels, for example 60 by 60 at 480
						// dpi.
						butterfly.setLayoutParams(new LinearLayout.LayoutParams(
								convertDpToPixel(20, mContext),
								convertDpToPixel(20, mContext)));
						LayoutForButterFly.addView(butterfly);
						frameAnimationbf.start();
						Random r = new Random();
						Random r1;
						// nextInt(2) returns 0 or 1 with equal odds. 0 flies left to right and 1
						// flies right to left.
						int GenerateAnimNoBF = r.nextInt(2);

						if (GenerateAnimNoBF == 0) {
							r1 = new Random();
							// Start and end y are each drawn from 0 to height minus one, so the
							// path can slope up or down. The x delta spans the full screen width.
							int toY = r1.nextInt(height);
							int fromY = r1.nextInt(height);

							animff = new TranslateAnimation(0, width, fromY, toY);
							// nextInt(25000) + 5000 gives 5000 to 29999 ms in this direction. Both
							// branches draw the duration from r, the same generator that chose the
							// direction.
							animff.setDuration(r.nextInt(25000) + 5000);
							animff.setFillAfter(true);
							// AnimationSet(true) shares its interpolator with its children, so the
							// translate runs on the LinearInterpolator at constant speed.
							animSetff = new AnimationSet(true);
							animSetff.setFillAfter(true);
							animSetff.setInterpolator(new LinearInterpolator());
							animSetff.addAnimation(animff);
							// -1 is Animation.INFINITE.
							animSetff.setRepeatCount(-1);
							butterfly.startAnimation(animSetff);

							// The listener is attached to the translate, not to the set. When the
							// translate reports its end, removal is posted so that it runs after
							// the current callback returns.
							animff.setAnimationListener(new Animation.AnimationListener() {
								@Override
								public void onAnimationStart(
										Animation animation) {
								}

								@Override
								public void onAnimationRepeat(
										Animation animation) {
								}

								@Override
								public void onAnimationEnd(Animation animation) {

									mHandler.post(new Runnable() {
										public void run() {
											LayoutForButterFly
													.removeView(butterfly);
											butterfly
													.setVisibility(View.GONE);
										}
									});

								}
							});
						} else {
							r1 = new Random();
							int toY = r1.nextInt(height);
							int fromY = r1.nextInt(height);
							animff = new TranslateAnimation(width, 0, fromY, toY);
							// nextInt(13000) + 12000 gives 12000 to 24999 ms. A draw of 0 gives 12
							// s, and 12999 gives just under 25 s.
							animff.setDuration(r.nextInt(13000) + 12000);

							animff.setFillAfter(true);
							animSetff = new AnimationSet(true);
							animSetff.setFillAfter(true);
							animSetff.setInterpolator(new LinearInterpolator());
							animSetff.addAnimation(animff);
							animSetff.setRepeatCount(-1);
							butterfly.startAnimation(animSetff);

							animff.setAnimationListener(new Animation.AnimationListener() {
								@Override
								public void onAnimationStart(
										Animation animation) {
								}

								@Override
								public void onAnimationRepeat(
										Animation animation) {
								}

								@Override
								public void onAnimationEnd(Animation animation) {

									mHandler.post(new Runnable() {
										public void run() {
											LayoutForButterFly
													.removeView(butterfly);
											butterfly
													.setVisibility(View.GONE);
										}
									});

								}
							});
						}
					}
				});
			}
		}, 0, 5000);
	}

	/**
	 * configureAnimation must run before the setAnimToImage calls, because they add zoominoutN and
	 * fadeInN to their sets.
	 */
	private void startFireFlyAnimation() {
		// width and height must already be set by onFinishInflate, because every setAnimToImage
		// method draws y values from height.
		LayoutForFireFly = findViewById(R.id.fireflyLauout);
		LayoutForFireFly.setVisibility(FrameLayout.VISIBLE);

		configureAnimation();
		setAnimToImage1();
		setAnimToImage2();
		setAnimToImage3();
		setAnimToImage4();
		setAnimToImage5();
		setAnimToImage6();
		setAnimToImage7();
		setAnimToImage8();
		setAnimToImage9();
		setAnimToImage10();
		// The ten fixed images start before the timer begins adding generated fireflies to the
		// same layout.
		doGenerateRandomFireFly();

	}

	/**
	 * Every 3000 ms, starting at once, adds a 20 dp firefly that pulses in size and alpha while
	 * crossing the screen. When its translate ends, the view is cleared and removed.
	 */
	private void doGenerateRandomFireFly() {
		fireflyTimer = new Timer();
		fireflyTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				mHandler.post(new Runnable() {
					public void run() {
						// Each tick makes a new view. The final local is the one the end listeners
						// act on, even after the next tick reassigns animff and animSetff.
						final ImageView firefly = new ImageView(mContext);
						firefly.setImageResource(R.drawable.img_firefly);
						firefly.setLayoutParams(new LinearLayout.LayoutParams(
								convertDpToPixel(20, mContext),
								convertDpToPixel(20, mContext)));
						LayoutForFireFly.addView(firefly);

						// Each generated firefly gets its own zoom and fade. Starting a set restarts
						// the animations in it, so a shared pair would reset every pulse in flight.
						zoominoutff = AnimationUtils.loadAnimation(mContext, R.anim.zoominout);
						Random rf1 = new Random();
						// The zoom and fade draw separate durations from 1000 to 1999 ms, so they
						// drift out of step, for example 1200 ms against 1700 ms.
						zoominoutff.setDuration(rf1.nextInt(1000) + 1000);
						zoominoutff.setRepeatMode(Animation.REVERSE);
						zoominoutff.setRepeatCount(-1);
						fadeInff = new AlphaAnimation(0.0f, 1.0f);
						fadeInff.setInterpolator(new DecelerateInterpolator());
						Random r011 = new Random();
						fadeInff.setDuration(r011.nextInt(1000) + 1000);
						fadeInff.setRepeatMode(Animation.REVERSE);
						fadeInff.setRepeatCount(-1);

						Random r = new Random();
						Random r1;
						// 0 sends the firefly from the left edge to the right, 1 from right to
						// left.
						int GenerateAnimNo = r.nextInt(2);
						if (GenerateAnimNo == 0) {
							r1 = new Random();
							int toY = r1.nextInt(height);
							int fromY = r1.nextInt(height);
							animff = new TranslateAnimation(0, width, fromY, toY);
							// Both firefly directions use 12000 to 24999 ms, unlike the
							// butterfly's left-to-right branch.
							animff.setDuration(r.nextInt(13000) + 12000);
							animff.setFillAfter(true);
							animSetff = new AnimationSet(true);
							animSetff.setFillAfter(true);
							animSetff.setInterpolator(new LinearInterpolator());
							// Insertion order does not set timing: all three children start
							// together and each runs for its own duration.
							animSetff.addAnimation(zoominoutff);
							animSetff.addAnimation(fadeInff);
							animSetff.addAnimation(animff);
							animSetff.setRepeatCount(-1);
							firefly.startAnimation(animSetff);

							animff.setAnimationListener(new Animation.AnimationListener() {
								@Override
								public void onAnimationStart(
										Animation animation) {
								}

								@Override
								public void onAnimationRepeat(
										Animation animation) {
								}

								@Override
								public void onAnimationEnd(Animation animation) {

									// The animation and drawable are dropped at once. Removal is
									// then posted twice, through the layout's queue and then
									// mHandler, so it runs after the pass that reported the end.
									firefly.setAnimation(null);
									firefly.setImageDrawable(null);
									LayoutForFireFly.post(new Runnable() {
										@Override
										public void run() {
											mHandler.post(new Runnable() {
												public void run() {
													LayoutForFireFly
															.removeView(firefly);
													firefly.setVisibility(View.GONE);
												}
											});

										}
									});

								}
							});
						} else {
							r1 = new Random();
							int toY = r1.nextInt(height);
							int fromY = r1.nextInt(height);
							animff = new TranslateAnimation(width, 0, fromY, toY);
							animff.setDuration(r.nextInt(13000) + 12000);
							animff.setFillAfter(true);
							animSetff = new AnimationSet(true);
							animSetff.setFillAfter(true);
							animSetff.setInterpolator(new LinearInterpolator());
							animSetff.addAnimation(zoominoutff);
							animSetff.addAnimation(fadeInff);
							animSetff.addAnimation(animff);
							animSetff.setRepeatCount(-1);
							firefly.startAnimation(animSetff);

							animff.setAnimationListener(new Animation.AnimationListener() {
								@Override
								public void onAnimationStart(
										Animation animation) {
								}

								@Override
								public void onAnimationRepeat(
										Animation animation) {
								}

								@Override
								public void onAnimationEnd(Animation animation) {

									firefly.setAnimation(null);
									firefly.setImageDrawable(null);
									LayoutForFireFly.post(new Runnable() {
										@Override
										public void run() {
											mHandler.post(new Runnable() {
												public void run() {
													LayoutForFireFly
															.removeView(firefly);
													firefly.setVisibility(View.GONE);
												}
											});

										}
									});

								}
							});
						}
					}
				});
			}
		}, 0, 3000);
	}

	/**
	 * Adds this view to the container saved by fromXml, so fromXml must have run first. addView
	 * throws IllegalStateException if this view already has a parent.
	 */
	public void openLayout() {
		mContainer.addView(this);

		// Any exception from the focus or layout request is printed and otherwise ignored.
		try {
			this.requestFocus();
			this.requestLayout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads a string from the "pref" file. A missing key yields "0", which onFinishInflate treats
	 * as unset. A key stored with a non-string type makes getString throw ClassCastException.
	 */
	private String getpreferences(String key) {
		SharedPreferences prefs = mContext.getSharedPreferences("pref",
				Context.MODE_PRIVATE);
		return prefs.getString(key, "0");
	}

	/**
	 * Scales by densityDpi over 160 and truncates. For example, 20 dp is 60 px at 480 dpi and 30
	 * px at 240 dpi. At 213 dpi it is 26 px, since 1.33125 times 20 is 26.625.
	 */
	public static int convertDpToPixel(int dp, Context c) {
		Resources r = c.getResources();
		return (int) (r.getDisplayMetrics().densityDpi
				/ (float) DisplayMetrics.DENSITY_DEFAULT * dp);
	}

	/**
	 * Loads one zoom and one fade per fixed firefly.
	 * Each repeats forever in REVERSE mode, so it grows and shrinks, or fades in and out, back and
	 * forth.
	 */
	private void configureAnimation() {

		// Each zoom is a separate load of R.anim.zoominout, so the duration set here affects only
		// one image. nextInt(1000) + 1000 gives 1000 to 1999 ms.
		zoominout1 = AnimationUtils.loadAnimation(mContext, R.anim.zoominout);
		Random r = new Random();
		zoominout1.setDuration(r.nextInt(1000) + 1000);
		zoominout1.setRepeatMode(Animation.REVERSE);
		zoominout1.setRepeatCount(-1);

		zoominout2 = AnimationUtils.loadAnimation(mContext, R.anim.zoominout);
		Random r1 = new Random();
		zoominout2.setDuration(r1.nextInt(1000) + 1000);
		zoominout2.setRepeatMode(Animation.REVERSE);
		zoominout2.setRepeatCount(-1);

		zoominout3 = AnimationUtils.loadAnimation(mContext, R.anim.zoominout);
		Random r2 = new Random();
		zoominout3.setDuration(r2.nextInt(1000) + 1000);
		zoominout3.setRepeatMode(Animation.REVERSE);
		zoominout3.setRepeatCount(-1);

		zoominout4 = AnimationUtils.loadAnimation(mContext, R.anim.zoominout);
		Random r3 = new Random();
		zoominout4.setDuration(r3.nextInt(1000) + 1000);
		zoominout4.setRepeatMode(Animation.REVERSE);
		zoominout4.setRepeatCount(-1);

		zoominout5 = AnimationUtils.loadAnimation(mContext, R.anim.zoominout);
		Random r4 = new Random();
		zoominout5.setDuration(r4.nextInt(1000) + 1000);
		zoominout5.setRepeatMode(Animation.REVERSE);
		zoominout5.setRepeatCount(-1);

		zoominout6 = AnimationUtils.loadAnimation(mContext, R.anim.zoominout);

		// zoominout6 alone uses a fixed 1500 ms, near the middle of the others' range.
		zoominout6.setDuration(1500);
		zoominout6.setRepeatMode(Animation.REVERSE);
		zoominout6.setRepeatCount(-1);

		zoominout7 = AnimationUtils.loadAnimation(mContext, R.anim.zoominout);
		Random r6 = new Random();
		zoominout7.setDuration(r6.nextInt(1000) + 1000);
		zoominout7.setRepeatMode(Animation.REVERSE);
		zoominout7.setRepeatCount(-1);

		zoominout8 = AnimationUtils.loadAnimation(mContext, R.anim.zoominout);
		Random r7 = new Random();
		zoominout8.setDuration(r7.nextInt(1000) + 1000);
		zoominout8.setRepeatMode(Animation.REVERSE);
		zoominout8.setRepeatCount(-1);

		zoominout9 = AnimationUtils.loadAnimation(mContext, R.anim.zoominout);
		Random r8 = new Random();
		zoominout9.setDuration(r8.nextInt(1000) + 1000);
		zoominout9.setRepeatMode(Animation.REVERSE);
		zoominout9.setRepeatCount(-1);

		zoominout10 = AnimationUtils.loadAnimation(mContext, R.anim.zoominout);
		Random r9 = new Random();
		zoominout10.setDuration(r9.nextInt(1000) + 1000);
		zoominout10.setRepeatMode(Animation.REVERSE);
		zoominout10.setRepeatCount(-1);

		// Each fade runs from fully transparent to opaque. Its own 1000 to 1999 ms duration is
		// drawn independently of the matching zoom.
		fadeIn1 = new AlphaAnimation(0.0f, 1.0f);
		fadeIn1.setInterpolator(new DecelerateInterpolator());
		Random r01 = new Random();
		fadeIn1.setDuration(r01.nextInt(1000) + 1000);
		fadeIn1.setRepeatMode(Animation.REVERSE);
		fadeIn1.setRepeatCount(-1);

		fadeIn2 = new AlphaAnimation(0.0f, 1.0f);
		fadeIn2.setInterpolator(new DecelerateInterpolator());
		Random r02 = new Random();
		fadeIn2.setDuration(r02.nextInt(1000) + 1000);
		fadeIn2.setRepeatMode(Animation.REVERSE);
		fadeIn2.setRepeatCount(-1);

		fadeIn3 = new AlphaAnimation(0.0f, 1.0f);
		fadeIn3.setInterpolator(new DecelerateInterpolator());
		Random r03 = new Random();
		fadeIn3.setDuration(r03.nextInt(1000) + 1000);
		fadeIn3.setRepeatMode(Animation.REVERSE);
		fadeIn3.setRepeatCount(-1);

		fadeIn4 = new AlphaAnimation(0.0f, 1.0f);
		fadeIn4.setInterpolator(new DecelerateInterpolator());
		Random r04 = new Random();
		fadeIn4.setDuration(r04.nextInt(1000) + 1000);
		fadeIn4.setRepeatMode(Animation.REVERSE);
		fadeIn4.setRepeatCount(-1);

		fadeIn5 = new AlphaAnimation(0.0f, 1.0f);
		fadeIn5.setInterpolator(new DecelerateInterpolator());
		Random r05 = new Random();
		fadeIn5.setDuration(r05.nextInt(1000) + 1000);
		fadeIn5.setRepeatMode(Animation.REVERSE);
		fadeIn5.setRepeatCount(-1);

		fadeIn6 = new AlphaAnimation(0.0f, 1.0f);
		fadeIn6.setInterpolator(new DecelerateInterpolator());
		Random r06 = new Random();
		fadeIn6.setDuration(r06.nextInt(1000) + 1000);
		fadeIn6.setRepeatMode(Animation.REVERSE);
		fadeIn6.setRepeatCount(-1);

		fadeIn7 = new AlphaAnimation(0.0f, 1.0f);
		fadeIn7.setInterpolator(new DecelerateInterpolator());
		Random r07 = new Random();
		fadeIn7.setDuration(r07.nextInt(1000) + 1000);
		fadeIn7.setRepeatMode(Animation.REVERSE);
		fadeIn7.setRepeatCount(-1);

		fadeIn8 = new AlphaAnimation(0.0f, 1.0f);
		fadeIn8.setInterpolator(new DecelerateInterpolator());
		Random r08 = new Random();
		fadeIn8.setDuration(r08.nextInt(1000) + 1000);
		fadeIn8.setRepeatMode(Animation.REVERSE);
		fadeIn8.setRepeatCount(-1);

		fadeIn9 = new AlphaAnimation(0.0f, 1.0f);
		fadeIn9.setInterpolator(new DecelerateInterpolator());
		Random r09 = new Random();
		fadeIn9.setDuration(r09.nextInt(1000) + 1000);
		fadeIn9.setRepeatMode(Animation.REVERSE);
		fadeIn9.setRepeatCount(-1);

		fadeIn10 = new AlphaAnimation(0.0f, 1.0f);
		fadeIn10.setInterpolator(new DecelerateInterpolator());
		Random r010 = new Random();
		fadeIn10.setDuration(r010.nextInt(1000) + 1000);
		fadeIn10.setRepeatMode(Animation.REVERSE);
		fadeIn10.setRepeatCount(-1);
	}

	/**
	 * Moves image10 right to left across the full width, between two random heights, over 12000 to
	 * 24999 ms, pulsing with zoominout10 and fadeIn10. configureAnimation and onFinishInflate's
	 * width and height must come first.
	 */
	private void setAnimToImage10() {
		Random r = new Random();
		Random r1;

		r1 = new Random();
		int toY = r1.nextInt(height);
		int fromY = r1.nextInt(height);
		anim10 = new TranslateAnimation(width, 0, fromY, toY);
		anim10.setDuration(r.nextInt(13000) + 12000);
		anim10.setFillAfter(true);
		image10.startAnimation(anim10);

		animSet10 = new AnimationSet(true);
		animSet10.setFillAfter(true);
		animSet10.setInterpolator(new LinearInterpolator());
		animSet10.addAnimation(zoominout10);
		animSet10.addAnimation(fadeIn10);
		animSet10.addAnimation(anim10);
		animSet10.setRepeatCount(-1);
		image10.startAnimation(animSet10);

		// When the translate ends, the animation and drawable are cleared and removal from
		// LayoutForFireFly is posted. Nothing in this class adds image10 back.
		anim10.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				image10.setAnimation(null);
				image10.setImageDrawable(null);
				LayoutForFireFly.post(new Runnable() {
					@Override
					public void run() {
						mHandler.post(new Runnable() {
							public void run() {
								LayoutForFireFly.removeView(image10);
								image10.setVisibility(View.GONE);
							}
						});

					}
				});

			}
		});

	}

	/**
	 * Same path as setAnimToImage10, right to left, using image9, anim9, zoominout9, fadeIn9 and
	 * animSet9.
	 */
	private void setAnimToImage9() {
		Random r = new Random();
		Random r1;

		r1 = new Random();
		int toY = r1.nextInt(height);
		int fromY = r1.nextInt(height);
		anim9 = new TranslateAnimation(width, 0, fromY, toY);
		anim9.setDuration(r.nextInt(13000) + 12000);
		anim9.setFillAfter(true);
		image9.startAnimation(anim9);

		animSet9 = new AnimationSet(true);
		animSet9.setFillAfter(true);
		animSet9.setInterpolator(new LinearInterpolator());
		animSet9.addAnimation(zoominout9);
		animSet9.addAnimation(fadeIn9);
		animSet9.addAnimation(anim9);
		animSet9.setRepeatCount(-1);
		image9.startAnimation(animSet9);

		anim9.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				image9.setAnimation(null);
				image9.setImageDrawable(null);
				LayoutForFireFly.post(new Runnable() {
					@Override
					public void run() {
						mHandler.post(new Runnable() {
							public void run() {
								LayoutForFireFly.removeView(image9);
								image9.setVisibility(View.GONE);
							}
						});

					}
				});

			}
		});

	}

	/**
	 * Same right-to-left path, using image8 and the eighth zoom, fade, translate and set.
	 */
	private void setAnimToImage8() {
		Random r = new Random();
		Random r1;

		r1 = new Random();
		int toY = r1.nextInt(height);
		int fromY = r1.nextInt(height);
		anim8 = new TranslateAnimation(width, 0, fromY, toY);
		anim8.setDuration(r.nextInt(13000) + 12000);
		anim8.setFillAfter(true);
		image8.startAnimation(anim8);

		animSet8 = new AnimationSet(true);
		animSet8.setFillAfter(true);
		animSet8.setInterpolator(new LinearInterpolator());
		animSet8.addAnimation(zoominout8);
		animSet8.addAnimation(fadeIn8);
		animSet8.addAnimation(anim8);
		animSet8.setRepeatCount(-1);
		image8.startAnimation(animSet8);

		anim8.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				image8.setAnimation(null);
				image8.setImageDrawable(null);
				LayoutForFireFly.post(new Runnable() {
					@Override
					public void run() {
						mHandler.post(new Runnable() {
							public void run() {
								LayoutForFireFly.removeView(image8);
								image8.setVisibility(View.GONE);
							}
						});

					}
				});

			}
		});
	}

	/**
	 * Same right-to-left path, using image7 and its seventh animations.
	 */
	private void setAnimToImage7() {
		Random r = new Random();
		Random r1;

		r1 = new Random();
		int toY = r1.nextInt(height);
		int fromY = r1.nextInt(height);
		anim7 = new TranslateAnimation(width, 0, fromY, toY);
		anim7.setDuration(r.nextInt(13000) + 12000);
		anim7.setFillAfter(true);
		image7.startAnimation(anim7);

		animSet7 = new AnimationSet(true);
		animSet7.setFillAfter(true);
		animSet7.setInterpolator(new LinearInterpolator());
		animSet7.addAnimation(zoominout7);
		animSet7.addAnimation(fadeIn7);
		animSet7.addAnimation(anim7);
		animSet7.setRepeatCount(-1);
		image7.startAnimation(animSet7);

		anim7.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				image7.setAnimation(null);
				image7.setImageDrawable(null);
				LayoutForFireFly.post(new Runnable() {
					@Override
					public void run() {
						mHandler.post(new Runnable() {
							public void run() {
								LayoutForFireFly.removeView(image7);
								image7.setVisibility(View.GONE);
							}
						});

					}
				});

			}
		});

	}

	/**
	 * Same right-to-left path for image6. Its zoom is the fixed 1500 ms zoominout6.
	 */
	private void setAnimToImage6() {
		Random r = new Random();
		Random r1;

		r1 = new Random();
		int toY = r1.nextInt(height);
		int fromY = r1.nextInt(height);
		anim6 = new TranslateAnimation(width, 0, fromY, toY);
		anim6.setDuration(r.nextInt(13000) + 12000);
		anim6.setFillAfter(true);
		image6.startAnimation(anim6);

		animSet6 = new AnimationSet(true);
		animSet6.setFillAfter(true);
		animSet6.setInterpolator(new LinearInterpolator());
		animSet6.addAnimation(zoominout6);
		animSet6.addAnimation(fadeIn6);
		animSet6.addAnimation(anim6);
		animSet6.setRepeatCount(-1);
		image6.startAnimation(animSet6);

		anim6.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				image6.setAnimation(null);
				image6.setImageDrawable(null);
				LayoutForFireFly.post(new Runnable() {
					@Override
					public void run() {
						mHandler.post(new Runnable() {
							public void run() {
								LayoutForFireFly.removeView(image6);
								image6.setVisibility(View.GONE);
							}
						});

					}
				});

			}
		});

	}

	/**
	 * Moves image5 left to right, from x offset 0 to width. Unlike images 6 to 10, its end handler
	 * removes the view without first clearing its animation or drawable.
	 */
	private void setAnimToImage5() {
		Random r = new Random();
		Random r1;

		r1 = new Random();
		int toY = r1.nextInt(height);
		int fromY = r1.nextInt(height);
		anim5 = new TranslateAnimation(0, width, fromY, toY);
		anim5.setDuration(r.nextInt(13000) + 12000);
		anim5.setFillAfter(true);
		image5.startAnimation(anim5);

		animSet5 = new AnimationSet(true);
		animSet5.setFillAfter(true);
		animSet5.setInterpolator(new LinearInterpolator());
		animSet5.addAnimation(zoominout5);
		animSet5.addAnimation(fadeIn5);
		animSet5.addAnimation(anim5);
		animSet5.setRepeatCount(-1);
		image5.startAnimation(animSet5);

		anim5.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				LayoutForFireFly.post(new Runnable() {
					@Override
					public void run() {
						mHandler.post(new Runnable() {
							public void run() {
								LayoutForFireFly.removeView(image5);
								image5.setVisibility(View.GONE);
							}
						});

					}
				});

			}
		});

	}

	/**
	 * Same left-to-right path as setAnimToImage5, using image4 and its fourth animations.
	 */
	private void setAnimToImage4() {
		Random r = new Random();
		Random r1;

		r1 = new Random();
		int toY = r1.nextInt(height);
		int fromY = r1.nextInt(height);
		anim4 = new TranslateAnimation(0, width, fromY, toY);
		anim4.setDuration(r.nextInt(13000) + 12000);
		anim4.setFillAfter(true);
		image4.startAnimation(anim4);

		animSet4 = new AnimationSet(true);
		animSet4.setFillAfter(true);
		animSet4.setInterpolator(new LinearInterpolator());
		animSet4.addAnimation(zoominout4);
		animSet4.addAnimation(fadeIn4);
		animSet4.addAnimation(anim4);
		animSet4.setRepeatCount(-1);
		image4.startAnimation(animSet4);

		anim4.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				LayoutForFireFly.post(new Runnable() {
					@Override
					public void run() {
						mHandler.post(new Runnable() {
							public void run() {
								LayoutForFireFly.removeView(image4);
								image4.setVisibility(View.GONE);
							}
						});

					}
				});
			}
		});

	}

	/**
	 * Same left-to-right path, using image3 and its third animations.
	 */
	private void setAnimToImage3() {
		Random r = new Random();
		Random r1;

		r1 = new Random();
		int toY = r1.nextInt(height);
		int fromY = r1.nextInt(height);
		anim3 = new TranslateAnimation(0, width, fromY, toY);
		anim3.setDuration(r.nextInt(13000) + 12000);
		anim3.setFillAfter(true);
		image3.startAnimation(anim3);

		animSet3 = new AnimationSet(true);
		animSet3.setFillAfter(true);
		animSet3.setInterpolator(new LinearInterpolator());
		animSet3.addAnimation(zoominout3);
		animSet3.addAnimation(fadeIn3);
		animSet3.addAnimation(anim3);
		animSet3.setRepeatCount(-1);
		image3.startAnimation(animSet3);

		anim3.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				LayoutForFireFly.post(new Runnable() {
					@Override
					public void run() {
						mHandler.post(new Runnable() {
							public void run() {
								LayoutForFireFly.removeView(image3);
								image3.setVisibility(View.GONE);
							}
						});

					}
				});

			}
		});

	}

	/**
	 * Same left-to-right path, using image2 and its second animations.
	 */
	private void setAnimToImage2() {

		Random r = new Random();
		Random r1;

		r1 = new Random();
		int toY = r1.nextInt(height);
		int fromY = r1.nextInt(height);
		anim2 = new TranslateAnimation(0, width, fromY, toY);
		anim2.setDuration(r.nextInt(13000) + 12000);
		anim2.setFillAfter(true);
		image2.startAnimation(anim2);

		animSet2 = new AnimationSet(true);
		animSet2.setFillAfter(true);
		animSet2.setInterpolator(new LinearInterpolator());
		animSet2.addAnimation(zoominout2);
		animSet2.addAnimation(fadeIn2);
		animSet2.addAnimation(anim2);
		animSet2.setRepeatCount(-1);
		image2.startAnimation(animSet2);

		anim2.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				LayoutForFireFly.post(new Runnable() {
					@Override
					public void run() {
						mHandler.post(new Runnable() {
							public void run() {
								LayoutForFireFly.removeView(image2);
								image2.setVisibility(View.GONE);
							}
						});

					}
				});
			}
		});

	}

	/**
	 * Same left-to-right path, using image1 and its first animations.
	 */
	private void setAnimToImage1() {
		Random r = new Random();
		Random r1;

		r1 = new Random();
		int toY = r1.nextInt(height);
		int fromY = r1.nextInt(height);
		anim1 = new TranslateAnimation(0, width, fromY, toY);
		anim1.setDuration(r.nextInt(13000) + 12000);
		anim1.setFillAfter(true);
		image1.startAnimation(anim1);

		animSet1 = new AnimationSet(true);
		animSet1.setFillAfter(true);
		animSet1.setInterpolator(new LinearInterpolator());
		animSet1.addAnimation(zoominout1);
		animSet1.addAnimation(fadeIn1);
		animSet1.addAnimation(anim1);
		animSet1.setRepeatCount(-1);
		image1.startAnimation(animSet1);

		anim1.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				LayoutForFireFly.post(new Runnable() {
					@Override
					public void run() {
						mHandler.post(new Runnable() {
							public void run() {
								LayoutForFireFly.removeView(image1);
								image1.setVisibility(View.GONE);
							}
						});

					}
				});
			}
		});
	}

	/**
	 * Reads PrefFireFly from "PrefLockscreenSetting", returning false when it is absent. It uses
	 * the context passed in, not mContext.
	 */
	public boolean getFireFly(Context context) {
		SharedPreferences sharedPrefs = context.getSharedPreferences(
				"PrefLockscreenSetting", Context.MODE_PRIVATE);
		return sharedPrefs.getBoolean("PrefFireFly", false);
	}

	/**
	 * Reads PrefButterFly from the same file, also returning false when it is absent.
	 */
	public boolean getButterFly(Context context) {
		SharedPreferences sharedPrefs = context.getSharedPreferences(
				"PrefLockscreenSetting", Context.MODE_PRIVATE);
		return sharedPrefs.getBoolean("PrefButterFly", false);
	}

	/**
	 * Cancels whichever timers were started last. Runnables already posted to mHandler still run,
	 * and views already added keep animating. The null checks cover an effect that was never
	 * enabled.
	 */
	public static void stopThread() {
		if (butterflyTimer != null) {
			butterflyTimer.cancel();
		}
		if (fireflyTimer != null) {
			fireflyTimer.cancel();
		}
	}
}
