package com.Melvalia;

import android.app.Activity;
import android.util.Log;

import com.alsatra.gusdk.AlsaTra;
import com.alsatra.gusdk.Umengs;
import com.szgd.Runningzombies.egame.GuddAgentData;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

/**
 * Static bridge that forwards game lifecycle, level and shop events to GuddAgentData and Umengs.
 */
public class UMeng_SDK{
	public static Activity m_activity;
	/**
	 * Level id from the latest StartLevel call, appended to gift pack ids in OnEvent; before any
	 * level starts it stays "0", so ids end in "_0".
	 */
	public static String L = "0";

	/**
	 * Keys are iap numbers as strings, "1" to "16"; umeng_name uses the same keys.
	 */
	public static HashMap<String, Double> umeng_price = new HashMap<String, Double>(){{
		/*iap1 魔法复活*/ put("1",3.0);
		/*iap2 能量冲刺*/ put("2",6.0);
		/*iap3 仙力支援*/ put("3",10.0);
		/*iap4 【豪华】金币小宝箱*/ put("4",10.0);
		/*iap5 【豪华】金币大宝箱*/ put("5",20.0);
		/*iap6 【豪华】钻石小宝箱*/ put("6",10.0);
		/*iap7 【豪华】钻石中宝箱*/ put("7",20.0);
		/*iap8 【豪华】钻石大宝箱*/ put("8",29.0);
		/*iap9 罗丽*/ put("9",25.0);
		/*iap10 王默*/ put("10",20.0);
		/*iap11 【豪华】叶罗丽奇幻礼盒*/ put("11",15.0);
		/*iap12 道具百宝箱*/ put("12",15.0);
		/*iap13 【豪华】通关豪华礼盒*/ put("13",20.0);
		/*iap14 【豪华】仙子集结*/ put("14",29.0);
		/*iap15 豪华版新手礼包*/ put("15",0.1);
		/*iap16 初级礼包*/ put("16",0.02);
	}};
	public static HashMap<String, String> umeng_name = new HashMap<String, String>(){{
		/*iap1 魔法复活*/ put("1","魔法复活");
		/*iap2 能量冲刺*/ put("2","能量冲刺");
		/*iap3 仙力支援*/ put("3","仙力支缓");
		/*iap4 【豪华】金币小宝箱*/ put("4","金币小宝箱");
		/*iap5 【豪华】金币大宝箱*/ put("5","金币大宝箱");
		/*iap6 【豪华】钻石小宝箱*/ put("6","钻石小宝箱");
		/*iap7 【豪华】钻石中宝箱*/ put("7","钻石中宝箱");
		/*iap8 【豪华】钻石大宝箱*/ put("8","钻石大宝箱");
		/*iap9 罗丽*/ put("9","罗丽");
		/*iap10 王默*/ put("10","王默");
		/*iap11 【豪华】叶罗丽奇幻礼盒*/ put("11","叶罗丽奇幻礼盒");
		/*iap12 道具百宝箱*/ put("12","道具百宝箱");
		/*iap13 【豪华】通关豪华礼盒*/ put("13","通关豪华礼盒");
		/*iap14 【豪华】仙子集结*/ put("14","仙子集结");
		/*iap15 豪华版新手礼包*/ put("15","新手礼包");
		/*iap16 初级礼包*/ put("16","初级礼包");
	}};

	public static void init(Activity activity){
		UMGameAgent.setDebugMode(true);
		UMGameAgent.init(activity);
		m_activity = activity;
	}
	public static void OnPause(Activity activity){
		UMGameAgent.onPause(activity);							//统计时长
	}
	public static void OnResume(Activity activity){
		UMGameAgent.onResume(activity);							//统计时长
	}
	public static void OnTouchDiff(float time, int index) {
		Log.e("liny","OnTouchDiff time="+time+" index="+index);
		// Seconds become whole milliseconds, truncated toward zero: 1.2345f gives 1234.
		int jidiTime = (int) (time*1000);
		Log.i("liny","jidiTime="+jidiTime);
		AlsaTra.jidiTime(jidiTime);
	}
	public static void StartLevel(String level){
		Log.e("liny","StartLevel level="+level);
		L = level;
		GuddAgentData.GuddAgent("type", "2", "passID", ""+level);
		// The first argument to UmengLevel is 1 for start, 2 for finish and 3 for fail.
		Umengs.UmengLevel(1,level);
	}

	public static void FailLevel(String level){
		Log.e("liny","FailLevel");
		GuddAgentData.GuddAgent("type", "4", "passID", ""+level, "passResult", "2");
		Umengs.UmengLevel(3,level);
	}

	public static void FinishLevel(String level){
		Log.e("liny","FinishLevel");
		GuddAgentData.GuddAgent("type", "4", "passID", ""+level, "passResult", "1");
		Umengs.UmengLevel(2,level);
	}

	public static void PayMent(String money, int source){
		Log.e("liny","money="+money+" source="+source);
	}
	public static void OnEvent(String name, String key, String value){
		Log.e("liny","name="+name+" key="+key+" value="+ value);
		// name and key must not be null, since equals is called on them. The two checks are
		// independent: "showshop" with "Gift" sends value as the pack id with operation "1", and
		// name "3" sends key as the pack id with operation "2".
		if (name.equals("showshop")&&key.equals("Gift")) {
			Log.v("tedu","key1+L="+value+"_"+L);
			GuddAgentData.GuddAgent("type","3","giftPack",value+"_"+L,"operation","1");
			Umengs.UmengEventB("showshop",key,"1");
		}
		if (name.equals("3")) {
			Log.v("tedu","key2+L="+key+"_"+L);
			GuddAgentData.GuddAgent("type","3","giftPack",key+"_"+L,"operation","2");
			Umengs.UmengEventA("3",key,"1");
		}
	}



}
