/*
 * Holds app-wide constants: client identity and signing values, payment-method codes, key strings
 * for passing values between screens, a pool of common surnames, and list view-type codes.
 */
package com.sellavel.luckee.constants;

public class EXTRA {
	
	public final static String VISITORID = "1";  // 游客id
	public final static String VISITORTOKEN = "YOUR_VISITOR_TOKEN"; // 游客的token
	public final static String FACILITY = "android";
	public final static String SIGNKEY = "YOUR_SIGN_KEY";  // 签名校验密钥
	public final static int BASEINT = 123123;
	public final static int ALIPAY = 1;//支付宝支付
	public final static int WEIXIN = 2; // 微信支付
	/**
	 * Derived from BASEINT, so it is 123123 + 3 = 123126, and changing BASEINT moves it too.
	 */
	public final static int ERROR = BASEINT+3;
	public final static String CURRENT_INDEX = "CURRENT_INDEX";
	public final static String PAY_GOODS = "PAY_GOODS";
	public final static String PRICE = "PRICE";
	/**
	 * Only the array reference is final, so any caller can still replace its elements.
	 */
	public static final String[] FAMILYNAME =
		{
				"张", "王", "李", "赵", "周", "袁", "刘", "赵", "吴", "方", "孙", "杨", "蒋", "贾", "马", "胡", "田",
				"叶", "吕", "董", "金", "冯", "郑", "韩", "许", "崔", "夏", "沈", "曹", "何", "潘", "汪", "秦", "钱",
				"汤", "史", "孔", "苏", "黄", "萧", "高", "陈", "杜", "薛", "任", "阎", "谢", "郭", "林", "徐", "梁",
				"程", "傅", "范", "黎", "石", "常", "文", "姚", "侯", "卢", "邹", "邓", "万", "毛", "邱", "邵", "龚",
				"赖", "贺", "魏", "熊", "白", "谭", "陆", "康", "龙", "江", "曾", "段", "尹", "乔", "顾", "钟", "丁",
				"唐", "林", "郝", "余", "廖"
		};// 常见姓氏
	/**
	 * Each view-type code is the previous one plus one, giving 1, 2 and 3, so they stay distinct
	 * when only TYPE_NORMAL is edited.
	 */
	public final static int TYPE_NORMAL = 1;
	public final static int TYPE_FOOTER = TYPE_NORMAL + 1;
	public final static int TYPE_HEADER = TYPE_FOOTER + 1;

}
