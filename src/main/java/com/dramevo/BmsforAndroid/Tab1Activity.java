/*
 * Shows a battery management system's stored parameters as labelled text, read from hex strings
 * held in static fields of PrmInfo. onCreateView inflates the layout, and CheckView binds each
 * label and starts the refresh cycle. TimerStart1 schedules one tick a second later on a Timer
 * thread. The tick posts a Message to mHandler, whose handleMessage both schedules the next tick
 * and calls init, so the labels refresh about once a second while the cycle runs. init parses each
 * hex string and scales it into volts, amps, milliseconds, degrees or other units before writing
 * it to its label.
 */
package com.dramevo.BmsforAndroid;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class Tab1Activity extends Fragment
{
	/**
	 * A fresh instance is made in onCreateView, but init reads every value through the class name
	 * PrmInfo, so those fields are static and this instance is not what init reads.
	 */
	public PrmInfo mPrmInfo;
	public TextView mTextView_CellNum;
	/*
	 * charge
	 */
	private TextView mTextView_ChgCurr;
	private TextView mTextView_ChgCurrDelay;
	private TextView mTextView_OverVoltPro;
	private TextView mTextView_OverVoltDelay;
	private TextView mTextView_OverVoltRel;
	private TextView mTextView_ChgOverTempPro;
	private TextView mTextView_ChgOverTempRel;
	private TextView mTextView_ChgUnderTempPro;
	private TextView mTextView_ChgUnderTempRel;

	/*
	 * discharge
	 */
	private TextView mTextView_DchgCurrPro;
	private TextView mTextView_DchgCurrDelay;

	private TextView mTextView_DchgCurrPro2;
	private TextView mTextView_DchgCurrDelay2;

	private TextView mTextView_UnderVoltPro;
	private TextView mTextView_UnderVoltDelay;
	private TextView mTextView_UnderVoltRel;
	private TextView mTextView_DchgOverTempPro;
	private TextView mTextView_DchgOverTempRel;
	private TextView mTextView_DchgUnderTempPro;
	private TextView mTextView_DchgUnderTempRel;

	private TextView mTextView_Blance;
	private TextView mTextView_StarVolt;
	private TextView mTextView_StrDiff;
	private TextView mTextView_TrageAdder;
	private TextView mTextView_DesignCap;
	private TextView mTextView_Rsense;
	private TextView mTextView_ShortVolt;
	private Context mContext;

	tab4activity mtab4activity;

	/**
	 * Root of the inflated layout; CheckView searches it for every label, so it must be set before
	 * CheckView runs.
	 */
	private View mBaseView;
	/**
	 * The Timer runs its task on its own background thread, so the task only sends a Message here
	 * and every label update happens in handleMessage on this Handler's thread.
	 */
	public final Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// A positive what refreshes the labels without scheduling another tick. The timer in
			// TimerStart1 always sends 0, since each task runs once with its counter still at 0,
			// so its messages take the else branch.
			if (msg.what > 0)
			{

				init();
			} else
			{
				// each timer fires only once, so schedule the next refresh on its first tick
				TimerStart1();
				Log.i("msg.what", "begin2222222222");
				init();
			}
		}
	};

	/**
	 * The layout is inflated before CheckView looks up labels in it, and CheckView starts the
	 * first timer, so the first refresh runs about one second after the view is created.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		mContext = getActivity();
		mBaseView = inflater.inflate(R.layout.activity_tab1, container, false);

		mPrmInfo = new PrmInfo();
		CheckView();
		return mBaseView;

	}

	/**
	 * Binds each label field to its view in mBaseView; the timer is started last so no tick can
	 * reach init before every label is set.
	 */
	private void CheckView()
	{
		mTextView_ChgCurr = (TextView) mBaseView.findViewById(R.id.TextView_chg_curr_pro);
		mTextView_ChgCurrDelay = (TextView) mBaseView.findViewById(R.id.TextView_chg_curr_delay);
		mTextView_OverVoltPro = (TextView) mBaseView.findViewById(R.id.TextView_chg_volt_pro);
		mTextView_OverVoltDelay = (TextView) mBaseView.findViewById(R.id.TextView_chg_volt_delay);
		mTextView_OverVoltRel = (TextView) mBaseView.findViewById(R.id.TextView_chg_volt_rel);
		mTextView_ChgOverTempPro = (TextView) mBaseView.findViewById(R.id.TextView_chg_temp_hpro);
		mTextView_ChgOverTempRel = (TextView) mBaseView.findViewById(R.id.TextView_chg_temp_hrel);
		mTextView_ChgUnderTempPro = (TextView) mBaseView.findViewById(R.id.TextView_chg_temp_lpro);
		mTextView_ChgUnderTempRel = (TextView) mBaseView.findViewById(R.id.TextView_chg_temp_lrel);
		mTextView_DchgCurrPro = (TextView) mBaseView.findViewById(R.id.TextView_dchg_curr_pro1);
		mTextView_DchgCurrDelay = (TextView) mBaseView.findViewById(R.id.TextView_dchg_curr_delay1);
		mTextView_DchgCurrPro2 = (TextView) mBaseView.findViewById(R.id.TextView_dchg_curr_pro2);
		mTextView_DchgCurrDelay2 = (TextView) mBaseView.findViewById(R.id.TextView_dchg_curr_delay2);
		mTextView_UnderVoltPro = (TextView) mBaseView.findViewById(R.id.TextView_dchg_volt_pro);
		mTextView_UnderVoltDelay = (TextView) mBaseView.findViewById(R.id.TextView_dchg_volt_delay);
		mTextView_UnderVoltRel = (TextView) mBaseView.findViewById(R.id.TextView_dchg_volt_rel);
		mTextView_DchgOverTempPro = (TextView) mBaseView.findViewById(R.id.TextView_dchg_temp_hpro);
		mTextView_DchgOverTempRel = (TextView) mBaseView.findViewById(R.id.TextView_dchg_temp_hrel);
		mTextView_DchgUnderTempPro = (TextView) mBaseView.findViewById(R.id.TextView_dchg_temp_lpro);
		mTextView_DchgUnderTempRel = (TextView) mBaseView.findViewById(R.id.TextView_dchg_temp_lrel);
		mTextView_Blance = (TextView) mBaseView.findViewById(R.id.TextView_blance_mode);
		mTextView_StarVolt = (TextView) mBaseView.findViewById(R.id.TextView_blance_start_volt);
		mTextView_StrDiff = (TextView) mBaseView.findViewById(R.id.TextView_blance_start_diff);
		mTextView_TrageAdder = (TextView) mBaseView.findViewById(R.id.TextView_addr);
		mTextView_CellNum = (TextView) mBaseView.findViewById(R.id.TextView_cellnum);
		mTextView_DesignCap = (TextView) mBaseView.findViewById(R.id.TextView_energy_design);
		mTextView_Rsense = (TextView) mBaseView.findViewById(R.id.TextView_Rsense);
		mTextView_ShortVolt = (TextView) mBaseView.findViewById(R.id.TextView_cur_short);
		TimerStart1();

	}

	/**
	 * Each call creates a new Timer and a task scheduled once with a 1000 ms delay; repeated
	 * refreshing comes from handleMessage calling this method again on every tick.
	 */
	public void TimerStart1()
	{
		Timer timer = new Timer();
		timer.schedule(new TimerTask()
		{
			int cnt = 0;

			public void run()
			{
				Message message = new Message();
				message.what = cnt++;
				mHandler.sendMessage(message);
				System.gc();
			}
		}, 1000);

	}

	/**
	 * Every value goes through Integer.parseInt with radix 16, so a field that is null, empty or
	 * holds a non-hex character throws NumberFormatException, which this method does not catch.
	 */
	private void init()
	{
		// ChosePro, a static String on tab4activity, picks how CellNum is decoded; any value other
		// than "1" takes the else branch.
		Log.e("connect chose", tab4activity.ChosePro.toString());
		if (tab4activity.ChosePro.equals("1"))
		{
			// Bits 8-11 and bits 0-3 are each stored minus one. For "0F03", 0xF+1 = 16 and 0x3+1 =
			// 4, so the label shows the total number of cells, 64.
			int CellS = ((Integer.parseInt(PrmInfo.CellNum, 16) >> 8) & 0xF) + 1;
			int CellP = ((Integer.parseInt(PrmInfo.CellNum, 16) >> 0) & 0xF) + 1;

			mTextView_CellNum.setText(getString(R.string.STR_CELLNUM) + String.valueOf(CellS * CellP));
		} else
		{
			// Here the whole hex value is the count, so "10" shows 16.
			mTextView_CellNum.setText(getString(R.string.STR_CELLNUM) + String.valueOf(Integer.parseInt(PrmInfo.CellNum, 16)));
		}

		// The address is shown in decimal, so "0A" shows 10.
		mTextView_TrageAdder.setText(getString(R.string.STR_TargetADDR) + String.valueOf(Integer.parseInt(PrmInfo.Addr, 16)));
		// Stored in tenths of an amp-hour: "03E8" is 1000 and shows 100.0AH.
		mTextView_DesignCap.setText(getString(R.string.STR_DesignCap) + String.valueOf(Integer.parseInt(PrmInfo.EnergyDesign, 16) / 10.0) + "AH");
		// Stored in hundredths of a milliohm: "64" is 100 and shows 1.0 followed by the milliohm
		// sign.
		mTextView_Rsense.setText(getString(R.string.STR_Rsense) + String.valueOf(Integer.parseInt(PrmInfo.Rsense, 16) / 100.0) + "m" + "\u03A9");
		// Stored as steps of 100 mV above a 100 mV base: 0 shows 100mV and 2 shows 300mV.
		mTextView_ShortVolt.setText(getString(R.string.STR_ShortVolt) + String.valueOf(Integer.parseInt(PrmInfo.CurrSProVal, 16) * 100 + 100) + "mV");

		// Only codes 0 to 3 have a named mode; any other code shows "--".
		switch (Integer.parseInt(PrmInfo.BlanceMode, 16))
		{
		case 0:
			mTextView_Blance.setText(getString(R.string.STR_BlanceMode) + getString(R.string.STR_Blance_Forbidden));
			break;
		case 1:
			mTextView_Blance.setText(getString(R.string.STR_BlanceMode) + getString(R.string.STR_Blance_Charging));
			break;
		case 2:
			mTextView_Blance.setText(getString(R.string.STR_BlanceMode) + getString(R.string.STR_Blance_Charging_Normal));
			break;
		case 3:
			mTextView_Blance.setText(getString(R.string.STR_BlanceMode) + getString(R.string.STR_Blance_Allways));
			break;
		default:
			mTextView_Blance.setText(getString(R.string.STR_BlanceMode) + "--");
			break;
		}

		// Millivolts shown as volts: "0D48" is 3400 and shows 3.4V. The start difference on the
		// next line stays in millivolts.
		mTextView_StarVolt.setText(getString(R.string.STR_Blance_StarVolt) + String.valueOf(Integer.parseInt(PrmInfo.BlanceStartVolt, 16) / 1000.0) + "V");
		mTextView_StrDiff.setText(getString(R.string.STR_Blance_StarDiff) + String.valueOf(Integer.parseInt(PrmInfo.BlanceDiffVolt, 16)) + "mV");

		// Charge current limit in hundredths of an amp: "1388" is 5000 and shows 50.0A. Every
		// delay field is in 10 ms units, so "32" (50) shows 500ms.
		mTextView_ChgCurr.setText(getString(R.string.STR_ChargeCurrPro) + String.valueOf(Integer.parseInt(PrmInfo.CurrCProVal, 16) / 100.0) + "A");
		mTextView_ChgCurrDelay.setText(getString(R.string.STR_ChargeCurrDelay) + String.valueOf(Integer.parseInt(PrmInfo.CurrCdelay, 16) * 10) + "ms");

		// Cell voltage thresholds are in millivolts like the balance start voltage, so "1068" is
		// 4200 and shows 4.2V.
		mTextView_OverVoltPro.setText(getString(R.string.STR_OverVoltPro) + String.valueOf(Integer.parseInt(PrmInfo.VoltHProVal, 16) / 1000.0) + "V");
		mTextView_OverVoltDelay.setText(getString(R.string.STR_OverVoltDelay) + String.valueOf(Integer.parseInt(PrmInfo.VoltHdelay, 16) * 10) + "ms");
		mTextView_OverVoltRel.setText(getString(R.string.STR_OverVoltRel) + String.valueOf(Integer.parseInt(PrmInfo.VoltHRelVal, 16) / 1000.0) + "V");

		// Temperatures are stored with 40 added: "55" (85) shows 45℃ and "1E" (30) shows -10℃.
		mTextView_ChgOverTempPro.setText(getString(R.string.STR_ChgOverTempPro) + String.valueOf(Integer.parseInt(PrmInfo.TempChgHProVal, 16) - 40) + "\u2103");
		mTextView_ChgOverTempRel.setText(getString(R.string.STR_ChgOverTempRel) + String.valueOf(Integer.parseInt(PrmInfo.TempChgHRelVal, 16) - 40) + "\u2103");

		mTextView_ChgUnderTempPro.setText(getString(R.string.STR_ChgUnderTempPro) + String.valueOf(Integer.parseInt(PrmInfo.TempChgLProVal, 16) - 40) + "\u2103");
		mTextView_ChgUnderTempRel.setText(getString(R.string.STR_ChgUnderTempRel) + String.valueOf(Integer.parseInt(PrmInfo.TempChgLRelVal, 16) - 40) + "\u2103");

		// Both discharge current stages use the same hundredths-of-an-amp and 10 ms scales as the
		// charge limit.
		mTextView_DchgCurrPro.setText(getString(R.string.STR_DisChargeCurrPro1) + String.valueOf(Integer.parseInt(PrmInfo.CurrDProVal1, 16) / 100.0) + "A");
		mTextView_DchgCurrDelay.setText(getString(R.string.STR_DisChargeCurrDelay1) + String.valueOf(Integer.parseInt(PrmInfo.CurrDdelay1, 16) * 10) + "ms");

		mTextView_DchgCurrPro2.setText(getString(R.string.STR_DisChargeCurrPro2) + String.valueOf(Integer.parseInt(PrmInfo.CurrDProVal2, 16) / 100.0) + "A");
		mTextView_DchgCurrDelay2.setText(getString(R.string.STR_DisChargeCurrDelay2) + String.valueOf(Integer.parseInt(PrmInfo.CurrDdelay2, 16) * 10) + "ms");

		// Same millivolt scale as the over-voltage values: "0BB8" is 3000 and shows 3.0V.
		mTextView_UnderVoltPro.setText(getString(R.string.STR_UnderVoltPro) + String.valueOf(Integer.parseInt(PrmInfo.VoltLProVal, 16) / 1000.0) + "V");
		mTextView_UnderVoltDelay.setText(getString(R.string.STR_UnderVoltDelay) + String.valueOf(Integer.parseInt(PrmInfo.VoltLdelay, 16) * 10) + "ms");
		mTextView_UnderVoltRel.setText(getString(R.string.STR_UnderVoltRel) + String.valueOf(Integer.parseInt(PrmInfo.VoltLRelVal, 16) / 1000.0) + "V");

		// Discharge temperatures use the same minus-40 conversion as the charge ones.
		mTextView_DchgOverTempPro.setText(getString(R.string.STR_DChgOverTempPro) + String.valueOf(Integer.parseInt(PrmInfo.TempDchgHProVal, 16) - 40) + "\u2103");
		mTextView_DchgOverTempRel.setText(getString(R.string.STR_DChgOverTempRel) + String.valueOf(Integer.parseInt(PrmInfo.TempDchgHRelVal, 16) - 40) + "\u2103");

		mTextView_DchgUnderTempPro.setText(getString(R.string.STR_DChgUnderTempPro) + String.valueOf(Integer.parseInt(PrmInfo.TempDchgLProVal, 16) - 40) + "\u2103");
		mTextView_DchgUnderTempRel.setText(getString(R.string.STR_DChgUnderTempRel) + String.valueOf(Integer.parseInt(PrmInfo.TempDchgLRelVal, 16) - 40) + "\u2103");

	}
}
