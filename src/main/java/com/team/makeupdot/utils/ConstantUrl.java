/*
 * Collects the request addresses the app uses as string constants: a full HTTPS base in ROOT, a
 * host-and-port pair in SOCKET, and relative endpoint paths in every other field. The class has no
 * state and no methods, so there is no call order to follow. Each path is written to follow ROOT.
 * Every path starts with either /app or /im. A few paths contain a segment in braces that stands
 * for a value rather than literal text.
 */
package com.team.makeupdot.utils;

public class ConstantUrl {


	/**
	 * Ends without a slash while every path below starts with one, so plain concatenation such as
	 * ROOT + login yields exactly one slash between host and path; adding a trailing slash here
	 * would double it.
	 */
	public static final String ROOT = "https://app.service.example";
	/**
	 * Unlike ROOT this has no scheme, only a host and a port joined by a colon, so splitting it on
	 * the colon gives the host and the port 8088.
	 */
	public static final String SOCKET = "im.service.example:8088";
	/**
	 * Paths from here on carry no host and form a usable address only once joined to ROOT.
	 */
	public static final String sendCode = "/app/login/sendMsg";
	public static final String login = "/app/login";
	/**
	 * loginOut sits under /app/login while logout a few lines down sits under /app/user; they are
	 * different strings, so swapping one constant for the other changes which endpoint is reached.
	 */
	public static final String loginOut = "/app/login/loginOut";
	public static final String oneClickLogin = "/app/login/oneClickLogin";
	public static final String pwdLogin = "/app/login/pwdLogin";
	public static final String logout = "/app/user/logout";
	public static final String helpCenter = "/app/common/news/helpCenter";
	public static final String info = "/app/user/info";
	public static final String updateInfo = "/app/user/update";
	/**
	 * Shares its last segment with findLoginPwd on the next line but lives under /app/user instead
	 * of /app/login, so the two are not interchangeable.
	 */
	public static final String findPwd = "/app/user/findPwd";
	public static final String findLoginPwd = "/app/login/findPwd";
	public static final String updatePwd = "/app/user/updatePwd";
	public static final String chatSwitch = "/app/trade/setting/switch";
	public static final String groupUpGrad = "/im/group/groupUpGrad";
	/**
	 * Differs from sendFriendApply further down only by the New suffix; both strings exist side by
	 * side, and each constant reaches its own endpoint.
	 */
	public static final String sendFriendApplyNew = "/im/friend-apply/sendFriendApplyNew";
	public static final String agreeFriendApply = "/im/friend-apply/agreeFriendApply";
	public static final String openWallet = "/app/user/openWallet";
	public static final String realNameCode = "/app/user/realNameCode";
	public static final String realNameAuth = "/app/user/realNameAuth";
	public static final String savePushId = "/app/user/savePushId";
	public static final String sendPwdMsg = "/app/user/sendPwdMsg";
	public static final String sendMsg = "/app/user/sendMsg";
	public static final String delFriendApply = "/im/friend-apply/delFriendApply";
	public static final String getFriendList = "/im/friend/lists";
	public static final String setFriendRemark = "/im/friend/setFriendRemark";
	/**
	 * The value ends in offlinePage, which differs from the constant name; go by the string when
	 * matching server routes.
	 */
	public static final String offline = "/im/offline/message/offlinePage";
	public static final String friendSetSwitch = "/im/friend/friendSetSwitch";
	public static final String msgCleanTime = "/im/friend/msgCleanTime";
	public static final String isFriend = "/im/friend/isFriend";
	public static final String getFriendDetails = "/im/friend/details";
	public static final String getHomeData = "/app/goods/getHomeData";
	/**
	 * Points at newIndex under /im/group, not at a segment matching the constant's own name.
	 */
	public static final String getGroupList = "/im/group/newIndex";
	public static final String getMayReceive = "/app/trade/redOrder/getMayReceive";
	public static final String getOrder = "/app/trade/order/page";
	/**
	 * The {orderNo} segment is a placeholder, not literal text; it has to be replaced before the
	 * request. refundDetails further down uses the same placeholder name.
	 */
	public static final String getOrderDetails = "/app/trade/order/detail/{orderNo}";
	/**
	 * The placeholder here is named {orderId}, not {orderNo} as in getOrderDetails, so any
	 * substitution done by name must use this exact name.
	 */
	public static final String deleteOrder = "/app/trade/order/delete/{orderId}";
	public static final String getPrivacy = "/im/user-privacy/index";
	public static final String updatePrivacy = "/im/user-privacy/userPrivacySwitch";
	public static final String getGroupDetails = "/im/group/queryGroupDetail";
	public static final String moveBlack = "/im/friend/moveBlack";
	public static final String delFriend = "/im/friend/delFriend";
	public static final String getPayOrder = "/app/trade/order/getOrder";
	public static final String getRedSetting = "/app/trade/redOrder/getRedSetting";
	public static final String creatRed = "/app/trade/redOrder/save";
	public static final String userReds = "/app/trade/redOrder/userReds";
	public static final String grabRedEnvelope = "/app/trade/redOrder/grabRedEnvelope";
	public static final String redDetial = "/app/trade/redOrder/redDetial";
	public static final String userRedCount = "/app/trade/redOrder/userRedCount";
	public static final String revokeRed = "/app/trade/redOrder/revokeRed";
	public static final String createGroup = "/im/group/createGroup";
	public static final String queryGroupInfo = "/im/group/queryGroupInfo";
	public static final String getGroupMember = "/im/group-member/index";
	public static final String modifyGroupHead = "/im/group/modifyGroupHead";
	/**
	 * Lives under /im/group-member and ends in modifyName, while modifyGroupName on the next line
	 * lives under /im/group; the two reach different endpoints.
	 */
	public static final String modifyGroupNickName = "/im/group-member/modifyName";
	public static final String modifyGroupName = "/im/group/modifyGroupName";
	public static final String setGroupMemberSwitch = "/im/group-member/setGroupMemberSwitch";
	public static final String getGroupNotice = "/im/group-set/getGroupNotice";
	public static final String setGroupNotice = "/im/group-set/setGroupNotice";
	public static final String groupCleanTime = "/im/group-set/groupCleanTime";
	public static final String getGroupSwitch = "/im/group-set/getGroupSwitch";
	public static final String setGroupSwitch = "/im/group-set/setGroupSwitch";
	public static final String groupInviteQrcode = "/im/qrcode/groupInviteQrcode";
	public static final String personalInviteQrcode = "/im/qrcode/personalInviteQrcode";
	public static final String delGroupMember = "/im/group-member/delGroupMember";
	public static final String dismissGroup = "/im/group/dismissGroup";
	public static final String addGroupManager = "/im/group-member/addGroupManager";
	public static final String removeGroupManager = "/im/group-member/removeGroupManager";
	public static final String groupManagerList = "/im/group-member/groupManagerList";
	public static final String groupOutLists = "/im/group-member/groupOutLists";
	public static final String addForbidden = "/im/group-member/addForbidden";
	public static final String delForbidden = "/im/group-member/delForbidden";
	public static final String forbiddenLists = "/im/group-member/forbiddenLists";
	public static final String groupActiveUserList = "/im/group-member/groupActiveUserList";
	public static final String complaitntReson = "/im/user-complaints/complaitntReson";
	public static final String saveComplaitnt = "/im/user-complaints/save";
	public static final String sendFriendApply = "/im/friend-apply/sendFriendApply";
	public static final String searchFriend = "/im/friend/searchFriend";
	public static final String getApplyList = "/im/friend-apply/index";
	/**
	 * The value ends in auditJoinGroupApply, which does not match the constant name; the string is
	 * what gets requested.
	 */
	public static final String auditInviteGroupApply = "/im/group-member/auditJoinGroupApply";
	public static final String transferGroup = "/im/group/transferGroup";
	public static final String getApplyDetails = "/im/friend-apply/detail";
	public static final String restKey = "/im/groupAide/restKey";
	public static final String qrCodeGroupDetail = "/im/group/qrCodeGroupDetail";
	public static final String qrJoinGroup = "/im/group/qrJoinGroup";
	public static final String addAide = "/im/groupAide/addAide";
	/**
	 * Maps to findGroupAide. The other groupAide paths (restKey, addAide, updateName, details, and
	 * del near the end) share the /im/groupAide prefix.
	 */
	public static final String getGroupHelper = "/im/groupAide/findGroupAide";
	public static final String updateName = "/im/groupAide/updateName";
	public static final String getGroupHelperDetails = "/im/groupAide/details";
	public static final String getGoodsRelease = "/app/goods/myPage";
	public static final String goodsCategoryList = "/app/goods/goodsCategoryList";
	public static final String fileUpload = "/app/alioss/fileUpload";
	public static final String goodsRelease = "/app/goods/save";
	public static final String upDown = "/app/goods/upDown";
	/**
	 * The {id} segment must be replaced before use; the same placeholder name also appears in the
	 * goods detail, bank card and address paths.
	 */
	public static final String deleteGoods = "/app/goods/delete/{id}";
	public static final String updatePrice = "/app/goods/updatePrice";
	/**
	 * goodsDetails and getGoodsDetails on the next line hold identical strings, so either constant
	 * reaches the same endpoint; editing one without the other makes them diverge.
	 */
	public static final String goodsDetails = "/app/goods/detail/{id}";
	public static final String getGoodsDetails = "/app/goods/detail/{id}";
	public static final String updateGoods = "/app/goods/update";
	public static final String getGoodsList = "/app/goods/goodsPage";
	public static final String getHomePage = "/app/goods/homePage";
	/**
	 * The placeholder here is {userId}, and this is the only path in the class that uses that
	 * name.
	 */
	public static final String storeDetail = "/app/goods/storeDetail/{userId}";
	public static final String saveCollection = "/app/user/collection/save";
	public static final String removeCollection = "/app/user/collection/delete";
	public static final String getCollection = "/app/user/collection/page";
	public static final String sendOpenWalletSms = "/app/user/sendOpenWalletSms";
	public static final String updateMobile = "/app/user/updateMobile";
	/**
	 * Ends in payListNew, which differs from the constant name.
	 */
	public static final String payList = "/app/trade/pay/payListNew";
	public static final String deleteBank = "/app/user/bankCard/delete/{id}";
	public static final String getBankList = "/app/user/bankCard/list";
	public static final String sendMsgBank = "/app/user/bankCard/sendMsgNew";
	/**
	 * Maps to quickPay under /app/trade/pay, not to a segment named after the constant.
	 */
	public static final String bankCardPay = "/app/trade/pay/quickPay";
	public static final String dealBankCardPay = "/app/trade/pay/dealBankCardPay";
	public static final String dealBankCardPaySms = "/app/trade/pay/dealBankCardPaySms";
	/**
	 * Both bank card binding paths end in New: this one is noRealNameSaveNew and the next one is
	 * saveNew, so the constant names do not show the actual segments.
	 */
	public static final String noAuthBindBack = "/app/user/bankCard/noRealNameSaveNew";
	public static final String authBindBack = "/app/user/bankCard/saveNew";
	public static final String saveRecharge = "/app/trade/cash/saveRecharge";
	public static final String getRecharge = "/app/trade/cash/getRecharge";
	public static final String getBalance = "/app/user/getBalance";
	public static final String getTxSetting = "/app/trade/cash/getTxSetting";
	public static final String saveWithdraw = "/app/trade/cash/saveWithdraw";
	public static final String setPwd = "/app/user/setPwd";
	public static final String addInfo = "/app/user/addInfo";
	public static final String deleteAddress = "/app/user/userAddress/delete/{id}";
	public static final String getAddress = "/app/user/userAddress/get/{id}";
	public static final String getAreaCode = "/app/common/areas/getAreaCode";
	public static final String saveAddress = "/app/user/userAddress/save";
	public static final String updateAddress = "/app/user/userAddress/update";
	public static final String createOrder = "/app/goods/createOrder";
	public static final String userAddress = "/app/user/userAddress/list";
	public static final String dealPay = "/app/trade/pay/dealPay";
	public static final String removeGoodsCollection = "/app/user/collection/cancel";
	public static final String addGroupNotRed = "/im/group-member/addGroupNotRed";
	public static final String getGroupNotRed = "/im/group-member/getGroupNotRed";
	public static final String delReceiveNum = "/im/group/delReceiveNum";
	public static final String setReceiveNum = "/im/group/setReceiveNum";
	public static final String getReceiveNum = "/im/group/getReceiveNum";
	public static final String getBlackList = "/im/friend-black/index";
	public static final String inviteMemberUser = "/im/group/inviteMemberUser";
	public static final String inviteGroupDetail = "/im/group-member/inviteGroupDetail";
	public static final String joinGroupByInvite = "/im/group-member/joinGroupByInvite";
	public static final String qrGroupApplyDetail = "/im/group-member/qrGroupApplyDetail";
	public static final String queryUserInviteDetail = "/im/group-member/queryUserInviteDetail";
	public static final String userOutGroup = "/im/group-member/userOutGroup";
	public static final String delFriendBlack = "/im/friend-black/delFriendBlack";
	public static final String delGroupNotRed = "/im/group-member/delGroupNotRed";
	public static final String updatePayPwd = "/app/user/updatePayPwd";
	/**
	 * The value ends in reSetPayPwd, which differs from the constant name.
	 */
	public static final String retrievePayPwd = "/app/user/reSetPayPwd";
	public static final String sendTradePwdSms = "/app/user/sendTradePwdSms";
	public static final String checkTradePwd = "/app/user/checkTradePwd";
	public static final String checkSdAccount = "/app//user/checkSdAccount";
	public static final String applyRefund = "/app/trade/orderRefund/applyRefund";
	public static final String refundDetails = "/app/trade/orderRefund/detail/{orderNo}";
	public static final String userRecord = "/app/user/userRecord/page";
	public static final String getTypeList = "/app/user/userRecord/getTypeList";
	public static final String createBankCardOrder = "/app/trade/pay/createBankCardOrder";
	/**
	 * Distinct from dealBankCardPay above; the two constants reach different endpoints.
	 */
	public static final String dealBankCardPayNew = "/app/trade/pay/dealBankCardPayNew";
	public static final String createGradeOrder = "/app/trade/user-grade-order/createGradeOrder";
	public static final String addOrMoveBlack = "/im/friend-apply/addOrMoveBlack";
	public static final String applyNum = "/im/friend-apply/applyNum";
	public static final String grabAllRedEnvelope = "/app/trade/redOrder/grabAllRedEnvelope";
	public static final String setPayPwd = "/app/user/setPayPwd";
	public static final String bindWeChat = "/app/user/bindWeChat";
	/**
	 * The value ends in newWeChatLogin under /app/login, while bindWeChat and unbindWeChat sit
	 * under /app/user.
	 */
	public static final String weChatLogin = "/app/login/newWeChatLogin";
	public static final String addMobile = "/app/login/addMobile";
	public static final String userStatus = "/app/user/userStatus";
	public static final String unbindWeChat = "/app/user/unbindWeChat";
	public static final String applyService = "/app/trade/orderRefund/applyService";
	public static final String sellerCheckRefund = "/app/trade/orderRefund/sellerCheckRefund";
	public static final String auditRefund = "/app/trade/orderRefund/auditRefund";
	public static final String delivery = "/app/trade/order/delivery";
	public static final String deliveryLogistics = "/app/trade/order/deliveryLogistics";
	public static final String confirmReceipt = "/app/trade/order/confirmReceipt";
	public static final String getGroupSteward = "/im/group-member/getGroupSteward";
	public static final String tiggerGroupSteward = "/im/group-member/tiggerGroupSteward";
	public static final String realNameAuthNew = "/app/user/realNameAuthNew";
	public static final String banAppeal = "/im/banappeal/banAppeal";
	public static final String banAppealDetails = "/im/banappeal/index";
	public static final String getAppSetting = "/app/login/getAppSetting";
	/**
	 * The string spells dealSdkPay with only the first letter of Sdk in capitals, unlike the
	 * constant name, and it differs from dealSdYPay further down; keep the string as written when
	 * comparing routes.
	 */
	public static final String dealSDKPay = "/app/trade/pay/dealSdkPay";
	public static final String closeGroupNotice = "/im/group-set/closeGroupNotice";
	public static final String delAide = "/im/groupAide/del";
	public static final String createTransfer = "/app/trade/transfer-order/create"; //创建转账
	public static final String transferDetail = "/app/trade/transfer-order/transferDetail"; //查询转账详情
	public static final String getTransferSetting = "/app/trade/transfer-order/getTransferSetting"; //获取转账设置
	public static final String revokeTransfer = "/app/trade/transfer-order/revokeTransfer"; //撤销转账
	public static final String confirmTransfer = "/app/trade/transfer-order/confirmTransfer"; //确认转账
	public static final String giveBackTransfer = "/app/trade/transfer-order/giveBackTransfer"; //退还转账
	public static final String dealSdYPay = "/app/trade/pay/dealSdYPay";
	public static final String checkUpdate = "/app/common/appVersion/check"; //版本更新
	/**
	 * {key} is a placeholder inside the path, so the string names a single entry only after it is
	 * filled; if it is left as it is, the braces stay part of the path.
	 */
	public static final String common = "/app/common/dict/{key}";
	public static final String areas = "/app/common/areas";//获取行政区域列表
	public static final String aliPayH5 = "/app/trade/pay/aliPayH5"; //支付宝H5
	public static final String dealAliPay = "/app/trade/pay/dealAliPay"; //支付宝H5  确认支付
	public static final String sendBankMsg = "/app/trade/pay/sendSmsAgain"; //银行卡支付  短信验证码  重新发送
	/**
	 * Lives under orderReturn, a segment no other constant here uses, while the refund paths use
	 * orderRefund.
	 */
	public static final String mockPayAct = "/app/trade/orderReturn/mockPayAct";

}
