/*
 * Fragment screen that runs a timed, staged battery check and then shows a health score and label.
 * onCreateView inflates the layout, and checkView stamps today's date and blanks every result
 * view. init then wires the check button. A tap disables the button, picks fail or pass mode,
 * spins the circle image and starts a chain of five one-second timers. Each timer posts to its own
 * Handler, which fills one step and starts the next timer. The last handler reads the static
 * voltage and battery strings, scores them and re-enables the button; the handlers share cnts as
 * the mode.
 */
package com.dramevo.BmsforAndroid;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class Tab2Activity extends Fragment {
	private TextView mTextView_batteryNum;
	private TextView mTextView_vbatNum;
	private View mBaseView;
	private Context mContext;
	private TextView mTextView_scan;
	public TextView mTextView_number;
	private TextView mTextView_state = null;
	private TextView mTextView_rotationNum;
	/**
	 * Mode shared by all five handlers: 0 before the first tap, 1 when tab4activity.SN was null at
	 * tap time (every step shows the error icon and the result is zeros), 2 otherwise (right
	 * icons, real readings scored).
	 */
	private int cnts = 0;
	private ImageView mImageView_Ibike;
	private ImageView mImageView_pcWrong1, mImageView_pcWrong2,
			mImageView_pcWrong3, mImageView_pcWrong4, mImageView_check,
			mImageView_circle;
	public ImageButton mCheck;
	public DataInfo mDataInfo;
	public CtrlInfo mCtrlInfo;
	Tab0Activity mtab0activity;
	tab4activity mtab4activity;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = this.getActivity();
		mBaseView = inflater.inflate(R.layout.activity_tab2, container, false);
		checkView();
		// Must follow checkView, because init dereferences mCheck and the result views that
		// checkView looks up.
		init();
		return mBaseView;
	}

	/**
	 * Finds every view the check writes to and clears the four step icons and five texts, so a
	 * fresh screen shows no stale result. The date label uses the pattern year-month-day with
	 * dashes, in white.
	 */
	public void checkView() {
		Log.i("8888888", "888888");
	    TextView myTextView = (TextView) mBaseView.findViewById(R.id.tv_data);  
	    Date day = new Date();    
	    
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");  
        String dateNowStr = sdf.format(day);  
          
	    myTextView.setText(""+dateNowStr);  
	    myTextView.setTextColor(Color.WHITE); 
		mCheck = (ImageButton) mBaseView.findViewById(R.id.check_button);
		
		// Alpha 0 hides the button's background drawable while it stays tappable.
		mCheck.getBackground().setAlpha(0);
		
		mImageView_pcWrong1 = (ImageView) mBaseView.findViewById(R.id.error1);
		mImageView_pcWrong2 = (ImageView) mBaseView.findViewById(R.id.error2);
		mImageView_pcWrong3 = (ImageView) mBaseView.findViewById(R.id.error3);
		mImageView_pcWrong4 = (ImageView) mBaseView.findViewById(R.id.error4);
		mImageView_check = (ImageView) mBaseView.findViewById(R.id.check_page);
		mImageView_circle = (ImageView) mBaseView
				.findViewById(R.id.circle_image);
		mTextView_number = (TextView) mBaseView
				.findViewById(R.id.healthy_state);
		mTextView_vbatNum = (TextView) mBaseView
				.findViewById(R.id.tv_VoltageNumber);
		mTextView_batteryNum = (TextView) mBaseView
				.findViewById(R.id.tv_BatteryNumber);
		mTextView_scan = (TextView) mBaseView.findViewById(R.id.tv_scaning);
		mTextView_state = (TextView) mBaseView.findViewById(R.id.healthy_num);

		mImageView_pcWrong1.setImageDrawable(null);
		mImageView_pcWrong2.setImageDrawable(null);
		mImageView_pcWrong3.setImageDrawable(null);
		mImageView_pcWrong4.setImageDrawable(null);
		mTextView_batteryNum.setText("");
		mTextView_vbatNum.setText("");
		mTextView_scan.setText("");
		mTextView_number.setText("");
		mTextView_state.setText("");

	}

	private void init() {
		mCheck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears the previous run's icons and texts before a new check starts.
				mImageView_pcWrong1.setImageDrawable(null);
				mImageView_pcWrong2.setImageDrawable(null);
				mImageView_pcWrong3.setImageDrawable(null);
				mImageView_pcWrong4.setImageDrawable(null);
				mTextView_batteryNum.setText("");
				mTextView_vbatNum.setText("");
				mTextView_scan.setText("");
				mTextView_number.setText("");
				mTextView_state.setText("");

				// Disabling here keeps a second tap from starting a parallel timer chain; only
				// mHandler5 turns the button back on.
				if (mCheck.isEnabled()) {
					mCheck.setEnabled(false);
					TimerStart1();
					// SN is sampled once per tap, so a later change takes effect only on the next
					// check.
					String comms = tab4activity.SN;
					if (comms != null){
						Log.e("999999", comms);
						cnts = 2;
					}
					else
						cnts = 1;
					// Rotates the circle image about its centre, one 0-to-359-degree turn every
					// 5000 ms, repeated without end.
					int src_degrees = 0, dst_degrees = 0;
					dst_degrees = dst_degrees + 359;
					AnimationSet AnimSet = new AnimationSet(true);
					RotateAnimation rotation = new RotateAnimation(src_degrees,
							dst_degrees, RotateAnimation.RELATIVE_TO_SELF,
							0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);

					rotation.setDuration(5000);
					AnimSet.addAnimation(rotation);
					rotation.setRepeatCount(Animation.INFINITE);
					AnimSet.setRepeatMode(Animation.RESTART);
					AnimSet.setFillAfter(false);
					mImageView_circle.startAnimation(AnimSet);
				}
			}
		});
	}

	/**
	 * Schedules a one-shot task 1000 ms out on a new Timer's background thread. It hands off to
	 * mHandler with what = 1 so the view updates run on the handler's looper thread. cancel() ends
	 * that timer thread after its single run. TimerStart2 to TimerStartEnd repeat this pattern, so
	 * the four step icons appear about 1, 2, 3 and 4 s after the tap and the result about 5 s
	 * after.
	 */
	public void TimerStart1() {

		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {

			public void run() {
				Message message = new Message();
				message.what = 1;
				mHandler.sendMessage(message);
				System.gc();
				timer.cancel();
			};
		}, 1000);
	}

	/**
	 * Built with the no-argument constructor, so it uses the looper of the thread that creates the
	 * fragment. Step 1 sets the first icon and starts the second timer. Messages with any what
	 * other than 1 are ignored.
	 */
	public final Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				mTextView_scan.setText("Battery Scanning.");
				if (cnts == 1) {
					mImageView_pcWrong1.setImageResource(R.drawable.error);
				} else {
					mImageView_pcWrong1.setImageResource(R.drawable.right);
				}
				TimerStart2();
				break;
			}
		}
	};

	/**
	 * Second link of the chain; fires mHandler2 after 1000 ms.
	 */
	public void TimerStart2() {

		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {

			public void run() {
				Message message = new Message();
				message.what = 1;
				mHandler2.sendMessage(message);
				System.gc();
				timer.cancel();
			};
		}, 1000);
	}

	/**
	 * Step 2: second icon, then the third timer.
	 */
	public final Handler mHandler2 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Log.i("msg.what", String.valueOf(msg.what));
			switch (msg.what) {
			case 1:
				mTextView_scan.setText("Voltage Scanning..");
				if (cnts == 1) {
					mImageView_pcWrong2.setImageResource(R.drawable.error);
				} else {
					mImageView_pcWrong2.setImageResource(R.drawable.right);
				}
				TimerStart3();
				break;
			}
		}
	};

	/**
	 * Third link of the chain; fires mHandler3 after 1000 ms.
	 */
	public void TimerStart3() {

		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {

			public void run() {
				Message message = new Message();
				message.what = 1;
				mHandler3.sendMessage(message);
				System.gc();
				timer.cancel();
			};
		}, 1000);
	}

	/**
	 * Step 3: third icon, then the fourth timer.
	 */
	public final Handler mHandler3 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Log.i("msg.what", String.valueOf(msg.what));
			switch (msg.what) {
			case 1:
				mTextView_scan.setText("Display Scanning...");
				if (cnts == 1) {
					mImageView_pcWrong3.setImageResource(R.drawable.error);
				} else {
					mImageView_pcWrong3.setImageResource(R.drawable.right);
				}
				TimerStart4();
				break;
			}
		}
	};

	/**
	 * Fourth link of the chain; fires mHandler4 after 1000 ms.
	 */
	public void TimerStart4() {

		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {

			public void run() {
				Message message = new Message();
				message.what = 1;
				mHandler4.sendMessage(message);
				System.gc();
				timer.cancel();
			};
		}, 1000);
	}

	/**
	 * Step 4: fourth icon, then the final timer.
	 */
	public final Handler mHandler4 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Log.i("msg.what", String.valueOf(msg.what));
			switch (msg.what) {
			case 1:
				mTextView_scan.setText("Scanning....");

				if (cnts == 1) {
					mImageView_pcWrong4.setImageResource(R.drawable.error);
				} else {
					mImageView_pcWrong4.setImageResource(R.drawable.right);
				}
				TimerStartEnd();
				break;
			}
		}
	};

	/**
	 * Last link of the chain; fires mHandler5 after 1000 ms.
	 */
	public void TimerStartEnd() {

		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {

			public void run() {
				Message message = new Message();
				message.what = 1;
				mHandler5.sendMessage(message);
				System.gc();
				timer.cancel();
			};
		}, 1000);
	}

	/**
	 * Final step: in mode 1 it writes fixed zero readings; otherwise it parses and scores the
	 * readings. It ends by re-enabling the check button.
	 */
	public final Handler mHandler5 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				mTextView_scan.setText("after scan");

				// Mode 1 skips parsing entirely, so it cannot fail on missing readings.
				if (cnts == 1) {
					mTextView_state.setText("not open");
					mTextView_state.setTextColor(Color.LTGRAY);
					mTextView_scan.setText("after scan");

					mTextView_number.setText("0");
					mTextView_batteryNum.setText("Total Battery：0%");
					mTextView_vbatNum.setText("Total Volt：0.00V");
				} else {
					mTextView_scan.setText("after scan");
					String VbatNum = tab4activity.VBatNums;
					String Batnumss = Tab0Activity.batteNums.toString();
					Log.e("TTTTTTTTTTTTTTTT",VbatNum+"666"+Batnumss);
					// VBatNums (the millivolt total) must parse as a double and batteNums as an
					// int, or this throws; mCheck is then never re-enabled. The fraction is
					// truncated, so "48900.5" gives i = 48900.
					int i = (int) Double.valueOf(VbatNum).doubleValue();
					int j = Integer.valueOf(Batnumss);
					mTextView_batteryNum.setText("Total Battery：" + j + "%");
					// Shown in volts: i = 48900 is displayed as "48.9V".
					mTextView_vbatNum.setText("Total Volt:" + i / 1000.0 + "V");

					// Every band tests whole volts, i / 1000 with integer division.
					if (i / 1000 < 50 && i / 1000 > 30) {

						// In the first band, whole volts 31 to 49, the score is 50 + j capped at
						// 100. For example, j = 45 gives 100 - (50 - 45) = 95, and j = 50 or more
						// gives 100. Below 20 % the label turns red and a low-power dialog opens.
						if (j >= 50) {
							mTextView_number.setText("100");

							mTextView_state.setText("Healthy");
							mTextView_state.setTextColor(Color.GREEN);

						} else if (j < 50 && j >= 40) {
							mTextView_state.setText("Healthy");
							int num = 100 - (50 - j);
							mTextView_state.setTextColor(Color.GREEN);
							mTextView_number.setText(String.valueOf(num));
						} else if (j < 40 && j >= 20) {
							mTextView_state.setText("Healthy");
							int num = 50 + j;
							mTextView_state.setTextColor(Color.GREEN);

							mTextView_number.setText(String.valueOf(num));
						} else if (j < 20) {

							mTextView_state.setText("bad");
							mTextView_state.setTextColor(Color.RED);
							int num = 50 + j;

							mTextView_number.setText(String.valueOf(num));

							new AlertDialog.Builder(mContext)
									.setTitle("Warning！")
									.setMessage(
											"Power is too low! Please charge to use! ")
									.setPositiveButton("I know", null).show();
						}

					} else if (i / 1000 < 60 && i / 1000 >= 30) {
						// Whole volts 50 to 59 land here, and so does exactly 30, because the
						// first band needs more than 30. The score is 40 + j capped at 90, so j =
						// 49 gives 89 and j = 50 gives 90. From 20 to 39 % the label is yellow
						// "good".
						if (j >= 50) {
							mTextView_number.setText("90");

							mTextView_state.setText("Healthy");
							mTextView_state.setTextColor(Color.GREEN);

						} else if (j < 50 && j >= 40) {
							mTextView_state.setText("Healthy");
							mTextView_state.setTextColor(Color.GREEN);
							int num = 40 + j;
							mTextView_number.setText(String.valueOf(num));
						} else if (j < 40 && j >= 20) {
							mTextView_state.setText("good");
							mTextView_state.setTextColor(Color.YELLOW);
							int num = 40 + j;

							mTextView_number.setText(String.valueOf(num));
						} else if (j < 20) {

							mTextView_state.setText("bad");
							mTextView_state.setTextColor(Color.RED);
							int num = 40 + j;

							mTextView_number.setText(String.valueOf(num));

							new AlertDialog.Builder(mContext)
									.setTitle("Warning！")
									.setMessage(
											"Power is too low! Please charge to use! ")
									.setPositiveButton("I know", null).show();
						}

					} else if (i / 1000 < 70 && i / 1000 >= 30) {
						// Whole volts 60 to 69: the score is 30 + j capped at 80, and the label is
						// already yellow "good" from 40 %.
						if (j >= 50) {
							mTextView_number.setText("80");

							mTextView_state.setText("Healthy");
							mTextView_state.setTextColor(Color.GREEN);

						} else if (j < 50 && j >= 40) {
							mTextView_state.setText("good");
							mTextView_state.setTextColor(Color.YELLOW);
							int num = 30 + j;
							mTextView_number.setText(String.valueOf(num));

						} else if (j < 40 && j >= 20) {
							mTextView_state.setText("good");
							mTextView_state.setTextColor(Color.YELLOW);
							int num = 30 + j;

							mTextView_number.setText(String.valueOf(num));
						} else if (j < 20) {

							mTextView_state.setText("bad");
							mTextView_state.setTextColor(Color.RED);
							int num = 30 + j;

							mTextView_number.setText(String.valueOf(num));

							new AlertDialog.Builder(mContext)
									.setTitle("Warning！")
									.setMessage(
											"Power is too low! Please charge to use! ")
									.setPositiveButton("I know", null).show();
						}

					} else if (i / 1000 >= 70) {

						// At 70 V and above only the dialog appears. The label and score stay as
						// the tap left them, blank, while the battery and volt texts are still
						// shown.
						new AlertDialog.Builder(mContext)
								.setTitle("Warning！")
								.setMessage(
										"The voltage is too high! Please check after use!")
								.setPositiveButton("I know", null).show();

					}

					// Below 30 V no band above has run, so this alone sets the label, score and
					// warning: 25 V with j = 60 gives "bad" with 30 + 60 = 90.
					if (i / 1000 < 30) {
						mTextView_state.setText("bad");
						mTextView_state.setTextColor(Color.RED);
						int num = 30 + j;

						mTextView_number.setText(String.valueOf(num));

						new AlertDialog.Builder(mContext)
								.setTitle("Warning！")
								.setMessage(
										"The voltage is too low! Please check after use!")
								.setPositiveButton("I know", null).show();
					}

				}
				// Reached in both modes, so the next tap can start a new check.
				mCheck.setEnabled(true);
				break;
			}
		}
	};
}
