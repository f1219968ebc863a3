/*
 * Wraps a static billing SDK so a Unity game can start payments, open the more-games page, ask to
 * exit and read or set activation flags. initializeApp must run first, since it stores the
 * Activity that viewMoreGames, gameExit and doBilling pass to the SDK. Payment results come back
 * through the SDK callback and go to paySuccess, payFailure or payCancel. Each of these sends a
 * status word joined to the billing index to the Unity object and method last given to initResult.
 */
package com.meldatix.billing.control;

import android.app.Activity;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.unity3d.player.UnityPlayer;

public class Control {

	/**
	 * Set only by initializeApp; viewMoreGames, gameExit, doBilling and the exit callback use it
	 * without a null check.
	 */
	private static Activity activity;

	public static void initializeApp(Activity main) {
		
		activity = main;
		
		GameInterface.initializeApp(main);
	}

	public static boolean isMusicEnabled() {

		return GameInterface.isMusicEnabled();
	}

	public static void viewMoreGames() {
		
		GameInterface.viewMoreGames(activity);
	}

	public static void gameExit() {
		
		GameInterface.exit(activity, new GameInterface.GameExitCallback() {
			
			@Override
			public void onConfirmExit() {
				// Only a confirmed exit closes the stored Activity; cancelling leaves the game
				// running.
				activity.finish();
			}
			
			@Override
			public void onCancelExit() {
				
			}
		});
	}

	public static void doBilling(boolean isRepeated, String index) {
		Log.v("", "isRepeated = " + isRepeated + " , index = " + index);
		GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
			
			@Override
			public void onResult(int resultCode, String billingIndex, Object obj) {
				// Any code other than 1 or 2, for example 0 or 3, ends in payCancel, so Unity
				// always gets exactly one of three outcomes.
				switch (resultCode) {
					case 1: //计费成功
						
						paySuccess(billingIndex);
						break;
						
					case 2: //计费失败
						
						payFailure(billingIndex);
						break;
					
					default: //其余结果都按取消计费处理
						payCancel(billingIndex);
						break;
				}
			}
		};
		// The second argument is fixed to true; isRepeated and index pass through unchanged, and
		// the outcome arrives later through payCallback.
		GameInterface.doBilling(activity, true, isRepeated, index, payCallback);
	}
	
	public static boolean getActivateFlag(String index){
		return GameInterface.getActivateFlag(index);
	}
	
	  /**
     * 设置激活标识
     * @param index 代表一个计费点
     * @param flag 激活标志 true为已激活，false为未激活
     */
	public static void setActivateFlag(String index,boolean flag){
		GameInterface.setActivateFlag(index, flag);
	}
	/**
	 * Unity receiver names shared by all three result methods; each initResult call replaces both.
	 */
	static String returnObj = "";
	static String returnFunction = "";
	static final String Cancel = "cancel";
	static final String Failure = "failure";
	static final String Success = "success";
	public static void initResult(String obj,String function)
	{
		returnObj = obj;
		returnFunction = function;
	}
	public static void paySuccess(String index){
		Log.e("paySuccess", "######################  计费成功    ######################"+"--index = "+index);
		// The status word is joined to the index with no separator, so index "001" gives
		// "success001" and a receiver tells outcomes apart by the prefix.
		UnityPlayer.UnitySendMessage(Control.getObject(), Control.getFunction(),Control.getSuccess()+index);
	}
	public static void payFailure(String index){
		Log.e("payFailure", "######################  计费失败    ######################"+"--index = "+index);
		UnityPlayer.UnitySendMessage(Control.getObject(), Control.getFunction(),Control.getFailure()+index);
	}
	public static void payCancel(String index){
		Log.e("payCancel", "######################  取消计费    ######################"+"--index = "+index);
		UnityPlayer.UnitySendMessage(Control.getObject(), Control.getFunction(),Control.getCancel()+index);
	}
	public static String getObject(){
		return returnObj;
	}
	public static String getFunction(){
		return returnFunction;
	}
	public static String getCancel(){
		return Cancel;
	}
	public static String getSuccess(){
		return Success;
	}
	public static String getFailure(){
		return Failure;
	}
	
}
