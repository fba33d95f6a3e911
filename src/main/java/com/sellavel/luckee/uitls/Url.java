/*
 * Gathers the server endpoint addresses as string constants, each made by appending an action name
 * to one of two base paths. Most constants use HEADE with a Controller_action name such as
 * Order_myOrder. The three on HEADE2 (INORDER_INDEX2, INORDER_MAKEORDER2, GOODS_GETCATEGOODS2) use
 * a Controller/action path instead, so the two styles reach the same host under different base
 * segments. Every value is a static final String built only from literals and other such
 * constants, so each is a compile-time constant that the Java compiler copies into the classes
 * that read it.
 */
package com.sellavel.luckee.uitls;

/**
 * Has no state or methods of its own, only public constants, so reading a field needs no instance.
 * Where a Javadoc note begins with post or get, that word records the HTTP method noted for the
 * call. The Chinese text after it names the screen or action the endpoint serves. Some constants
 * carry no method note at all.
 */
public class Url {
//     上线
        public static final String HEADE = "https://api.shop.example/Api/Api/";
        /**
         * HEADE2 is HEADE with its final Api/ segment removed. Both end in a slash, so an appended
         * name such as Inorder/index must not start with one, or the path gets a double slash.
         * HEADE and HEADE2 must stay above every constant built from them, because Java rejects a
         * static initializer that reads a later static field by its simple name. Changing either
         * base changes every derived constant, but only once the classes that read them are
         * recompiled, since the compiler inlines these values.
         */
        public static final String HEADE2 = "https://api.shop.example/Api/";
        /**
         * HEADEIMG holds only the scheme and host, with no Api segment and no trailing slash, so
         * any path joined to it must bring its own leading slash. No constant in this class is
         * built from it.
         */
        public static final String HEADEIMG = "http://api.shop.example";


/**
 * 创建房间
 */
public static final String  CREATECHANNEL=HEADE+"Video_createChannel";
    /**
     * post
     * 首页
     */
    public static final String  INDEX_INDEX=HEADE+"index_index";
    /**
     * 首页会员相册
     */
    public static final String  INDEX_FINDMORE=HEADE+"index_findMore";
    /**
     * 6个分类
     */
    public static final String  INDEX_NEWCATE=HEADE+"index_newCate";
    /**
     * 猜你喜欢
     */
    public static final String  INDEX_LIKE_GOODS=HEADE+"index_like_goods";
    /**
     * 查看更多
     */
    public static final String  INDEX_LIMITBUY=HEADE+"Index_LimitBuy";
    /**
     * 点击区域推荐首页跳转接口传value
     */
    public static final String  INDEX_GETQUGOODS=HEADE+"Index_getQuGoods";
    /**
     * post
     * 点击区域推荐首页更多跳转接口传id不传数量
     */
    public static final String  INDEX_GETQCATAGOODS=HEADE+"Index_getQcateGoods";
    /**
     * post
     * 回去版本
     */
    public static final String  INDEX_VERSION=HEADE+"Index_version";
    /**
     * 返回ios
     */
    public static final String  INDEX_RETURNIOS=HEADE+"Index_returnIos";
    /**
     * 帮助中心
     */
    public static final String  INDEX_HELPCENTER=HEADE+"Index_helpcenter";
    /**
     * 区域精选
     */
    public static final String  GOODS_AREACLASSIFY=HEADE+"goods_areaclassify";

    /**
     * post
     * 注册
     */
    public static final String  USER_REGISTER=HEADE+"User_register";
    /**
     * post
     * 登录
     */
    public static final String  USER_LOGININ=HEADE+"User_loginin";
    /**
     * post
     * 获取验证码
     */
    public static final String  USER_VERIFICATIONCODE=HEADE+"User_verificationCode";
    /**
     * post
     * 忘记密码验证
     */
    public static final String  USER_FORGOTPASSWORD=HEADE+"User_forgotPassword";
    /**
     * post
     * 三方登录
     */
    public static final  String  USER_THREERARTYLANDING=HEADE+"User_threeRartyLanding";
    /**
     * post
     * 三方绑定验证码
     */
    public static final String  USER_THREERARTYCHECKCODE=HEADE+"User_threeRartyCheckCode";
    /**
     * post
     */
    public static final String  USER_GETMESSAGE=HEADE+"User_getMessage";
    /**
     * post
     * 修改手机号验证码验证并修改
     */
    public static final String  USER_VERIFICATION=HEADE+"User_verification";
    /**
     * 设置详情
     */
    public static final String  MEMBER_SYSTEMINFO=HEADE+"Member_systemInfo";
     /**
     * post
     * 身份认证提交
     */
    public static final  String Ucenter_withdrawalsData=HEADE+"Ucenter_withdrawalsData";
    /**
     * post
     * 个人中心会员数据,会员认证状态
     */
    public static final String  UCENTER_USERINFO=HEADE+"Ucenter_userInfo";
    /**
     * post
     * 修改手机号
     */
    public static final String  UCENTER_CHANGEMOBILE=HEADE+"Ucenter_changeMobile";
    /**
     * post
     * 修改密码
     */
    public static final String  UCENTER_CHANGEPASS=HEADE+"Ucenter_changePass";
    /**
     * post
     *4 积分使用说明
     */
    public static final String GOODS_INSTRUCTIONS=HEADE+"goods_instructions";
    /**
     * post
     * 我的预约
     */
    public static final String ORDER_INDEXPEFER=HEADE+"Order_indexPefer";
    /**
     * post
     * 确认预约
     */
    public static final String ORDER_MAKEPRFER=HEADE+"Order_makePefer";
    /**
     * post
     */
    public static final String UCENTER_EXTENSION=HEADE+"Ucenter_extension";
    /**
     * post
     * 会员设置
     * 修改头像
     */
    public static final String Ucenter_modUserInfo=HEADE+"Ucenter_modUserInfo";
    /**
     * post
     *7  系统消息
     */
    public static final String  MEMBER_SYSTRMMESSAGE=HEADE+"Member_systemMessage";
    /**
     * post
     * 我的消息
     */
    public static final String  MEMBER_MYMESSAGE=HEADE+"member_mymessage";
    /**
     * post
     * 钱百慧消息
     */
    public static final String  GOODS_QIANBAIHUI=HEADE+"goods_qianBaiHui";
    /**
     * 我的朋友圈
     */
    public static final String  ORDER_ORDERPERP=HEADE+"order_orderPerp";
    /**
     * post
     *8 系统消息删除
     */
    public static final String MEMBER_SYSTEMDEL=HEADE+"Member_systemDel";
    /**
     * post
     * 运营
     * 开团
     */
    public static final String ORDER_MAKEGROUP=HEADE+"Order_makeGroup";
    /**
     * post
     * 预约信息
     * 根据商品信息生成订单、获取地址信息
    */
    public static final String ORDER_INDEXGROUP=HEADE+"Order_indexGroup";
    /**
     * post
     * 订单信息
     */
    public static final String ORDER_INDEX=HEADE+"Order_index";
    /**
     * post
     * 提交订单
     */
    public static final String ORDER_MAKEORDER=HEADE+"Order_makeOrder";
    /**
     * post
     * 我的订单
     */
    public static final String ORDER_MYORDER=HEADE+"Order_myOrder";

    /**
     * post
     * 运营
     * 加入拼团
     */
    public static final String INORDER_INDEX2=HEADE2+"Inorder/index";
    /**
     * post
     * 提交订单
     */
    public static final String INORDER_MAKEORDER2=HEADE2+"Inorder/makeOrder";
    /**
     * post
     * 签到
     */
    public static final String MEMBER_SIGNDATA=HEADE+"Member_signData";
    /**
     * post
     * 领取会员,商家优惠券
     */
    public static final  String  GOODS_GETLQCOUPON=HEADE+"Goods_getLqcoupon";
    /**
     * post
     * 团购底部tab会员优惠券
     */
    public static final String  GOODS_GETYHQLIST=HEADE+"Goods_getYhqlist";
    /**
     * post
     * 订单详情
     */
    public static final String ORDER_GETORDERDETAIL=HEADE+"Order_getOrderDetail";
    /**
     * post
     * 我的商家优惠券列表
     */
    public static final String MEMBER_MYCOUPON=HEADE+"Member_myCoupon";
    /**
     * post
     * 物流信息
     */
    public static final String ORDER_VIEWLOGISTICS=HEADE+"Order_viewLogistics";
    /**
     * post
     * 提醒发货
     */
    public static final String  ORDER_REMINDSHIPMENT=HEADE+"Order_remindShipment";
    /**
     * post
     * 确认收货
     */
    public static final String ORDER_CONFIRMORDER=HEADE+"Order_confirmOrder";
    /**
     * post
     * 删除订单
     */
    public static final String ORDER_DELORDER=HEADE+"Order_delOrder";
    /**
     * post
     * 取消订单
     */
    public static final String ORDER_CANCELORDER=HEADE+"Order_cancelOrder";
    /**
     * post
     * 退货-填写退货运单号
     */
    public static final String ORDER_REFUNDORDER=HEADE+"Order_refundDone";
    /**
     * post
     * 退货提示
     */
    public static final String ORDER_REFUNDTIPS=HEADE+"Order_refundTips";
    /**
     * post
     * 商品评价
     */
    public static final String ORDER_EVALUATEORDER=HEADE+"Order_evaluateOrder";
    /**
     * post
     * 积分兑换商品列表,积分兑换专区
     */
    public static final String GOODS_GETCATEGOODS3=HEADE+"goods_getIntegralGoods";
    /**
     * post
     * 获取所需积分商品详情
     */
    public static final String GOODS_GETGOODSKU=HEADE+"Goods_getGoodSku";
    /**
     * post
     * 获取所需金额
     */
    public static final String GOODS_DIKOUMONEY=HEADE+"Goods_dikouMoney";
    /**
     * post
     * 分享
     */

    public static final  String  GOODS_SHARE=HEADE+"Goods_share";
    /**
     * post
     * 我的历史记录
     */
    public static final String MEMBER_EXPRESS_MESSAGE=HEADE+"Member_express_message";
    /**
     * post
     * 未读消息
     */

    public static final String MEMBER_MESSAGE=HEADE+"Member_message";
    /**
     * Like the constants around it, this joins HEADE with a Controller_action name, here
     * Ucenter_mylevel, so the value is HEADE followed directly by that name with no separator
     * added. Unlike most of its neighbours, it has no Javadoc, so this class records neither a
     * request method nor a screen for it.
     */
    public static final String UCENTER_MYLEVEL=HEADE+"Ucenter_mylevel";
    /**
     * post
     * 会员签到
     */
    public static final String MEMBER_SIGN=HEADE+"Member_sign";

    /**
     * logo
     * get浏览更多
     */
    public static final String  FAXIAN_SOUSUO=HEADE+"Faxian_sousuo";
    /**
     * logo
     * get发现接口
     */
    public static final String  FAXIAN_FAXIAN=HEADE+"Faxian_faxian";
    /**
     * logo
     * post社交排行
     */
    public static final String  FAXIAN_SHEJIAOPH=HEADE+"Faxian_shejiaoPh";
    /**
     * logo
     * post社交明星
     */
    public static final String  FAXIAN_SHEJIAOMGZ=HEADE+"Faxian_shejiaoMgz";
    /**
     * post
     * 转接
     */
     public static final String STORE_REASONLIST=HEADE+"Store_reasonList";
    /**
     * post
     *创建一个房间 */
     public static final String STORE_CHATROOM=HEADE+"store_chatRoom";

    /**
     * post
     * 搜索列表
     */
    public static final String  INDEX_SEARCHLIST=HEADE+"Index_searchList";
    /**
     * post
     * 搜索列表商品搜索
     */
    public static final String  INDEX_EMPTYSRARCH=HEADE+"Index_emptySearch";
    /**
     * post
     *验证直播 */
    public static final String STORE_STORELIVE=HEADE+"store_storeLive";
    /**
     * post
     * 商家评价
     */
    public static final String STORE_STOREEVALUATE=HEADE+"store_storeEvaluate";
    /**
     * post
     *10 系统消息阅读
     */
    public static final String  INDEX_REGREAD=HEADE+"Index_regRead";
    /**
     * post
     * 团购商家列表
     */
    public static final String  GOODS_STORELIST=HEADE+"goods_storeList";
    /**
     * post
     * 发布拼团或者商品.检测是否继续能否发布
     */
    public static final String  GOODS_MAKENOTICE=HEADE+"Goods_makeNotice";
    /**
     * post
     * 普通拼团列表
     */
    public static final String  GOODS_NORMALGROOUP=HEADE+"goods_normalgroup";
    /**
     * post
     *区域精选底部tab优惠商家列表 */
    public static final String GOODS_Tourism=HEADE+"goods_tourism";
    /**
     * post
     * 区域精选-地陪--底部商品列表
     */
    public static final String GOODS_PEDESTRIANSS=HEADE+"goods_pedestrianss";
    /**
     * post
     * 团购商品列表,猜你喜欢列表
     */
    public static final String GOODS_COLLECTGOODS=HEADE+"Goods_collectGoods";
    /**
     * post
     * 链接商家地陪
     */
    public static final String  GOODS_ADDPEDESTRIANS=HEADE+"goods_addPedestrians";
    /**
     * post
     * 商品所属商家
     */
    public static final String  GOODS_GOODSLDSHOP=HEADE+"Goods_goodsLdshop";

    /**
     * post
     */
    public static final String STORE_GETSTOREVIRTUALGOODS=HEADE+"Store_getStoreVirtualGoods";
    /**
     * post
     * 14,15进入地陪主页，和商品列表
     */
    public static final String STORE_GETSTOREGOODS=HEADE+"Store_getStoreGoods";
    /**
     * post
     *区域精选---旅游--商品列表 */
    public static final String GOODS_GETCATEGOODS=HEADE+"Goods_getCateGoods";

    /**
     * Names the Goods controller's getCateGoods action like GOODS_GETCATEGOODS just above, but in
     * the slash style on HEADE2. Because HEADE2 lacks the final Api/ of HEADE, this value ends in
     * Api/Goods/getCateGoods, while GOODS_GETCATEGOODS ends in Api/Api/Goods_getCateGoods. The two
     * are separate strings with nothing here linking them, so a caller that picks one sends a
     * different path from a caller that picks the other.
     */
    public static final String GOODS_GETCATEGOODS2=HEADE2+"Goods/getCateGoods";
    /**
     * post
     * 链接加入地陪导游
     */
    public static final String  STORE_SQSTORE=HEADE+"Store_sqStore";
    /**
     * post
     * post获取本地玩乐
     */
    public static final String  STORE_STORECATE=HEADE+"Store_storeCate";
    /**
     * post
     * 商品加入购物车
     */
    public static final String  CART_JOINCART=HEADE+"Cart_joinCart";
    /**get
     * 购物车列表
     */
    public static final String  CART_CARTLIST=HEADE+"Cart_cartList";
    /**
     * post
     * 删除购物车
     */
    public static final String  CART_DELCART=HEADE+"Cart_delCart";
    /**
     * post
     * 减少购物车数量
     */
    public static final String  CART_SUBTRACTION=HEADE+"Cart_subtraction";
    /**
     * post
     * 支付宝支付
     */
    public static final String  PAY_TOPAY=HEADE+"PAY_TOPAY";
    /**get
     * 发送评价
     */
    public static final String  GOODS_EVALUATE=HEADE+"Goods_evaluate";
    /**
     * post
     * 我的收货地址
     */
    public static final String  UCENTER_ADDRESSLIST=HEADE+"Ucenter_addressList";
    /**
     * post
     * 设为默认地址
     */
    public static final String  UCENTER_DEFAULTADDRESS=HEADE+"Ucenter_defaultAddress";
    /**
     * post
     * 新增修改地址
     */
    public static final String  UCENTER_CHANGEADDRESS=HEADE+"Ucenter_changeAddress";
    /**
     * post
     * 拼团搜索,商品搜索
     */
    public static final String  GOODS_SEARCHALL=HEADE+"Goods_searchAll";
    /**
     * post
     * 全部分类按照销量排序
     */
    public static final String   GOODS_TUIGOODS=HEADE+"Goods_tuiGoods";
    /**
     * post
     * 活动商品详情信息
     */
    public static final String  GOODS_GETGOODSDETAIL=HEADE+"Goods_getGoodsDetail";
    /**
     * post
     * 商家主页
     */
    public static final String  STORE_INDEX=HEADE+"Store_index";
    /**
     * post
     * 获取参数
     */
    public static final String  GOODS_GETCPCANSHU=HEADE+"Goods_getCpcanshu";

    /**
     * post
     * 账户明细,账户余额
     */
    public static final String  UCENTER_DEAL_RECORD=HEADE+"Ucenter_deal_record";
    /**
     * post
     * 充值列表
     */
    public static final String  UCENTER_RECHARGELIST=HEADE+"Ucenter_rechargeList";
    /**
     * post
     * 余额充值
     */
    public static final String  UCENTER_RECHARGE=HEADE+"ucenter_recharge";
    /**
     * post
     * 我的直播列表
     */
    public static final String  UCENTER_LIVE=HEADE+"Ucenter_live";
    /**
     *我的加入的社团
     */
    public static final String  UCENTER_MYFOLLOW=HEADE+"Ucenter_myFollow";
    /**
     * post
     * 积分兑换余额
     */
    public static final String  UCENTER_JYEXCHANGE=HEADE+"Ucenter_jyExchange";
    /**
     * post
     * 商品兑换
     */
    public static final String  UCENTER_EXCHANGE=HEADE+"Ucenter_exchange";

    /**
     * post
     * 条例
     */
    public static final String UCENTER_PROTOCOL=HEADE+"Ucenter_protocol";
    /**get
     *收藏
     */
    public static final String  Ucenter_myCollecttion=HEADE+"Ucenter_myCollection";
    /**
     * post
     * 关注商家
     */
    public static final String   STORE_FOLLOWSTORE=HEADE+"Store_followStore";
    /**
     * post
     * 验证
     */
    public static final String STORE_SQINFO=HEADE+"Store_sqInfo";
    /**
     * post
     *12商家信息简介
     */
    public static final String   STORE_JIANJIE=HEADE+"Store_jianjie";

    /**
     * 观看直播传递给服务器
     */
    public static final String   VIDEO_STATSCHANNEL=HEADE+"Video_statsChannel";
    /**
     * 直播频道列表
     */
    public static final String   VIDEO_CHANNELLIST=HEADE+"Video_channellist";
    /**
     * 兑换记录
     */
    public static final String  UCENTER_EXCHANGELIST=HEADE+"Ucenter_exchangelist";

    /**
     * 刷新拉去直播的链接地址
     */
    public static final String   VIDEO_CHANNELREFRESHADDR=HEADE+"Video_channelRefreshAddr";
    /**
     * 修改密码
     */
    public static final String   Ucenter_changePass=HEADE+"Ucenter_changePass";

}
