package com.obrenex.Nori;

import android.app.Activity;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class NoriPage extends Activity implements View.OnClickListener {
	/* 광고처리 */
	private AdView adView;
	
	/* 핸들러 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Config.HINT_INVISIBLE: // 힌트 보기 감춤
				viewHint.setVisibility(View.INVISIBLE);
				break;

			case Config.NEXT_ANIMATION: // 다음 단계 이동 진행
				viewImage1.setVisibility(View.INVISIBLE);
				completeAnimation(viewImage2);
				break;
				
			case Config.NEXT_WORD: // 다음 단어로 이동
				moveNextWord();
				break;
				
			case Config.START_ANIMATION: // 시작 회전
				startAnimation();
				break;
				
			case Config.START_ROTATE: // 랜덤 회전
				randomRotate();
				break;
			}
		};
	};
	
	/*
	 * 효과음 처리
	 */
    private SoundPool sound_pool;
    private int	sound_endingBeep;
    private int sound_startBeep;
    private int	sound_hintBeep;
	
	// 변수 지정
	private ImageView viewImage1;
	private ImageView viewImage2;
	private TextView LeftWord;
	private TextView RightWord;
	private TextView viewHint;
	
	/* 화면 생성 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nori_page);
		
		// Each id in ScreenButton must be an ImageView in nori_page, or the cast fails.
		for (int btnId : Config.ScreenButton) {
			ImageView btnImage = (ImageView) findViewById(btnId);
			btnImage.setOnClickListener(this);
		}
		
		viewHint = (TextView) findViewById(R.id.txtHint);
		LeftWord = (TextView) findViewById(R.id.leftWord);
		RightWord = (TextView) findViewById(R.id.rightWord);
		viewImage1 = (ImageView) findViewById(R.id.imgResult1);
		viewImage2 = (ImageView) findViewById(R.id.imgResult2);
		
		// Buttons stay hidden until randomRotate has scrambled both words, so no rotation input
		// arrives during the intro.
		setVisibilityButton(false);
		
		/* 광고 처리 */
		adView = new AdView(this, AdSize.BANNER, Config.APP_ID);
		LinearLayout layout = (LinearLayout) findViewById(R.id.playLayout);
		layout.addView(adView);
		
		AdRequest request = new AdRequest();
		adView.loadAd(request);
		
		/* 효과음 로딩*/
        sound_pool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        // play() later takes these returned sound ids, not the raw resource ids.
        sound_endingBeep = sound_pool.load(this, R.raw.ending, 1);
        sound_hintBeep = sound_pool.load(this, R.raw.hint, 1);
        sound_startBeep = sound_pool.load(this, R.raw.start, 1);
	}
	
	/* 광고 정지 */
	public void onDestroy() {
		adView.destroy();
		mHandler.removeCallbacksAndMessages(null);
		sound_pool.release();
		super.onDestroy();
	}
	
	/* 화면 시작 시 카드 세팅 후 랜덤으로 그림 회전 */
	public void onStart() {
		super.onStart();
		// Runs on every start, so returning to the screen re-deals the current word and replays
		// the intro, with the buttons hidden again until randomRotate shows them.
		setVisibilityButton(false);
		setWordData();
	}
	
	/* 버튼 표시 또는 감춤 */
	public void setVisibilityButton(boolean show) {
		int visibility = View.INVISIBLE;
		
		if (show)
			visibility = View.VISIBLE;
		
		for (int btnId : Config.ScreenButton) {
			ImageView btnImage = (ImageView) findViewById(btnId);
			btnImage.setVisibility(visibility);
		}
	}
	
	/* 카드 세팅 */
	public void setWordData() {
		
		// 이미지 처음부터 보여줌
		viewImage1.setVisibility(View.VISIBLE);
		
		// 왼쪽 단어
		String[] word = Config.arrayHint[Config.CurrentWord].split(" ");
		// Each hint must hold exactly one space, splitting into one syllable for each side.
		LeftWord.setText(word[0]);
		
		// 오른쪽 단어
		RightWord.setText(word[1]);
		
		// 이미지값 세팅
		int imageValue = R.drawable.img0 + Config.CurrentWord;
		// Relies on drawable ids img0 to img20 being consecutive and matching the 21 hints; word 3
		// shows img03.
		viewImage1.setImageResource(imageValue);
		viewImage2.setImageResource(imageValue);
		
		/* 화면 초기화 끝난 후 시작 전에 핸들러로 처리 */
		Message msg = new Message();
		msg.what = Config.START_ANIMATION;
		// The delay lets the layout settle before the spin starts.
		mHandler.sendMessageDelayed(msg, 300);
	}
	
	/* 에니 메이션 시작 */
	public void startAnimation() {
		// 왼쪽 에니메이션
		Animation ani1 = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, 
				Animation.RELATIVE_TO_SELF, 0.5f);
		ani1.setDuration(500);
		// Three repeats make four 500 ms turns, 2 s in all.
		ani1.setRepeatCount(3);
		LeftWord.startAnimation(ani1);
		
		// 오른쪽 에니메이션
		Animation ani2 = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, 
				Animation.RELATIVE_TO_SELF, 0.5f);
		ani2.setDuration(500);
		ani2.setRepeatCount(3);
		RightWord.startAnimation(ani2);
		
		sound_pool.play(sound_startBeep, 1.0f, 1.0f, 0,0,1.0f);
		
		// Only the right animation is listened to; both share the same timing, so its end marks
		// both.
		ani2.setAnimationListener(new AnimationListener() {
			public void onAnimationEnd(Animation animation) {
				/* 시작 회전이 끝나면 핸들러로 랜덤 회전 처리 */
				Message msg = new Message();
				msg.what = Config.START_ROTATE;
				mHandler.sendMessageDelayed(msg, 0);
			}
			
			public void onAnimationRepeat(Animation animation) { }
			public void onAnimationStart(Animation animation) { }
		});
	}

	/******************
	 * 랜덤 회전 ******************/
	public void randomRotate() {
		int toDegree = 0;
		
		/* 왼손 회전 */
		toDegree = ((int)(Math.random() * 10) + 1) * 30;
		Config.LeftRotation = toDegree;
		Animation ani1 = new RotateAnimation(0, toDegree, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		// Keeps the word drawn at its scrambled angle after the animation ends.
		ani1.setFillAfter(true);
		LeftWord.startAnimation(ani1);

		/* 오른손 회전 */
		toDegree = ((int)(Math.random() * 10) + 1) * 30;
		Config.RightRotation = toDegree;
		Animation ani2 = new RotateAnimation(0, toDegree, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		ani2.setFillAfter(true);
		RightWord.startAnimation(ani2);
		
		setVisibilityButton(true); // 버튼 화면에 표시
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/* 왼쪽 -버튼 클릭 시 */
		case R.id.btnLMinus:
			rotateHangul(true, LeftWord, true);
			break;
			
		/* 왼쪽 +버튼 클릭 시 */
		case R.id.btnLPlus:
			rotateHangul(false, LeftWord, true);
			break;
			
		/* 오른쪽 -버튼 클릭 시*/
		case R.id.btnRMinus:
			rotateHangul(true, RightWord, false);
			break;
			
		/* 오른쪽 +버튼 클릭 시*/
		case R.id.btnRPlus:
			rotateHangul(false, RightWord, false);
			break;
			
		/* 힌트 버튼 클릭 시 */
		case R.id.btnHint:
			viewHint.setText(Config.arrayHint[Config.CurrentWord]);
			viewHint.setVisibility(View.VISIBLE);
			sound_pool.play(sound_hintBeep, 1.0f, 1.0f, 0,0,1.0f);
			
			/* 화면 출력 후 지정시간 이후에 문구 감춤 */
			Message msg = new Message();
			msg.what = Config.HINT_INVISIBLE;
			// The hint hides again after 2 s.
			mHandler.sendMessageDelayed(msg, 2000);
			
		default: break;
		}
	}

	/******************
	 * 회전 처리 ******************/
	public void rotateHangul(boolean direction, TextView wordView, boolean left) {
		int toDegree = 0;
		int fromDegree = 0;
		
		/* 이전 회전각 불러옴 */
		fromDegree = MeasureDegree.getRotationValue(left);
		
		/* 변경될 회전각 구함 */
		toDegree = MeasureDegree.getToDegree(fromDegree, direction);
		// Saved before animating, so a quick second click rotates on from the new value.
		MeasureDegree.setRotationValue(toDegree, left);
		
		/* 회전 처리 */
		Animation ani = new RotateAnimation(fromDegree, toDegree, 
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		// Keeps the word drawn at the new angle after the animation ends.
		ani.setFillAfter(true);
		wordView.startAnimation(ani);
		
		/* 리스너 */
		ani.setAnimationListener(new AnimationListener() {
			public void onAnimationEnd(Animation animation) {
				// Solved only when both stored angles are 0; whichever side's animation ends last
				// sees it.
				if (Config.LeftRotation == 0 && Config.RightRotation == 0) {
					// Hiding buttons first stops further rotation clicks during the completion
					// sequence.
					setVisibilityButton(false);
					
					sound_pool.play(sound_endingBeep, 1.0f, 1.0f, 0,0,1.0f);
					
					/* 모두 완성 했을 시 이미지 이동 */
					completeAnimation(viewImage1);
				}
			}
			public void onAnimationRepeat(Animation animation) { }
			public void onAnimationStart(Animation animation) { }
		});
	}

	
	/****************************
	 * 회전이 다 되어 진 후 다음 에니메이션.	 ****************************/
	public void completeAnimation(ImageView imageView) {
		Animation completeAni = AnimationUtils.loadAnimation(this, R.anim.alpha);
		imageView.startAnimation(completeAni);
		
		// Two-stage chain: after viewImage1 animates, NEXT_ANIMATION hides it and animates
		// viewImage2 2 s later, then NEXT_WORD follows 2 s after that.
		if (imageView == viewImage1) {
			Message msg = new Message();
			msg.what = Config.NEXT_ANIMATION;
			mHandler.sendMessageDelayed(msg, 2000);
		} else {
			Message msg = new Message();
			msg.what = Config.NEXT_WORD;
			mHandler.sendMessageDelayed(msg, 2000);
		}
	}
	
	// 단어 이동
	public void moveNextWord() {
		Config.CurrentWord++;
		// Wraps back to the first word after the last.
		if (Config.CurrentWord >= Config.arrayHint.length)
			Config.CurrentWord = 0;
		
		setWordData();
	}
}
