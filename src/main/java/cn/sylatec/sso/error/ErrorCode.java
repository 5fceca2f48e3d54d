/*
 * Defines the numeric result codes the client recognises and pairs each with a Chinese message in
 * a static map, filled once when the class loads. The codes fall into bands: -1 to 1 for general
 * outcomes, 49 for no data, 100 to 103 for user and permission checks, and 200 to 202 for message
 * content and quotas. Further bands are 301 to 318 for posting, favourites and voting, 404 for
 * missing resources, 601 to 611 for book payments, and 1000 to 1001 for callback failures. The
 * constants are boxed Integers so they can serve directly as map keys.
 */
package cn.sylatec.sso.error;

import java.util.HashMap;

/**
 * 错误码
 */
public final class ErrorCode {

	// 网络问题: 请稍后再试
	public static final Integer NETWORK_ERROR = -1;
	
	// 成功
	public static final Integer SUCCESS = 0;

	// 未知错误
	public static final Integer UNKNOWN_ERROR = 1;

	// 暂无数据
	public static final Integer NO_DATA_ERROR = 49;

	// 没有登录
	public static final Integer USER_NOT_LOGIN_ERROR = 100;

	// 没有权限
	public static final Integer USER_NOT_HAS_PERMISSION_ERROR = 101;

	// 用户不存在
	public static final Integer USER_ID_NOT_EXIST_ERROR = 102;

	// 无法对自己进行操作
	public static final Integer USER_CAN_NOT_SELF_ERROR = 103;

	// 内容包含敏感信息
	public static final Integer SENSIVE_WORD_ERROR = 200;

	// 当天的短消息配额已用完
	public static final Integer BEYOND_SMS_PER_DAY_ERROR = 201;

	// 当前用户不能群发短消息
	public static final Integer CAN_NOT_SEND_GROUP_SMS_ERROR = 202;

	// 新用户注册禁言期内不能发帖
	public static final Integer FORBBIDDEN_TO_SEND_POST_ERROR = 301;

	// 发新帖失败
	public static final Integer CREATE_POST_FAILED_ERROR = 302;

	// 发帖过快
	public static final Integer CREATE_POST_SPEED_LIMITED_ERROR = 303;

	// 重复发帖
	public static final Integer CREATE_POST_REPEATED_ERROR = 304;

	// 当天的发帖配额已用完
	public static final Integer BEYOND_CREATE_POST_COUNT_PER_DAY_ERROR = 305;

	// 版面不存在
	public static final Integer FORUM_NOT_EXIST_ERROR = 306;

	// title太长
	public static final Integer TITLE_TOO_LONG_ERROR = 307;

	// 标题为空
	public static final Integer TITLE_NOT_EMPTY_ERROR = 308;

	// 标题太短
	public static final Integer TITLE_TOO_SHORT_ERROR = 309;

	// 正文太短
	public static final Integer CONTENT_TOO_SHORT_ERROR = 310;

	// 邮箱格式不正确
	public static final Integer EMAIL_STYLE_ERROR = 311;

	// 请求失败
	public static final Integer REQUEST_FAILED_ERROR = 312;

	// 帖子不存在
	public static final Integer TOPIC_NOT_EXIST_ERROR = 313;

	// 帖子已收藏
	public static final Integer FAV_ALREADY_EXIST_ERROR = 314;

	// 收藏数量超过限制
	public static final Integer FAV_OVERFLOW_ERROR = 315;

	// 帖子被锁定，投票失败
	public static final Integer TOPIC_LOCKED_VOTE_FAIL_ERROR = 316;

	// 投票失败
	public static final Integer VOTET_FAIL_ERROR = 317;

	// 你已投票
	public static final Integer VOTE_ALREADY_EXIST_ERROR = 318;

	// 你访问的资源不存在
	public static final Integer RESOURCE_NOT_EXIST_ERROR = 404;

	/**
	 * 未选择支付付费类型
	 */
	public static final Integer PAY_TYPE_NOT_CHOOSED_ERROR = 601;

	/**
	 * 无效图书
	 */
	public static final Integer PAY_INVALID_BOOK_ERROR = 602;

	/**
	 * 支付校验失败
	 */
	public static final Integer PAY_VALID_BODY_FAIL_ERROR = 603;

	/**
	 * 用户未购买该图书
	 */
	public static final Integer PAY_NOT_BUY_BOOK_ERROR = 604;

	/**
	 * 请求错误
	 */
	public static final Integer PAY_BAD_REQUEST = 605;

	/**
	 * 购买失败
	 */
	public static final Integer PAY_FAILSAL_ERROR = 606;

	/**
	 * 用户已购买图书
	 */
	public static final Integer PAY_USER_ALREADY_BUY_ERROR = 609;

	/**
	 * 微信支付交互异常
	 */
	public static final Integer WEIXIN_PAY_ERROR = 610;

	/**
	 * 该图书为付费图书
	 */
	public static final Integer WEIXIN_PAY_NOT_COST_BOOK_ERROR = 611;

	/**
	 * 网络异常，请检测网络配置
	 */
	public static final Integer UNICOM_CALLBACK_ERROR = 1000;

	/**
	 * 网络异常，请稍后再试
	 */
	public static final Integer WEIXIN_CALLBACK_ERROR = 1001;

	/**
	 * Keys compare by value, so any Integer equal to a constant finds its entry even when it is a
	 * different object. A code with no entry makes get return null.
	 */
	private static HashMap<Integer, ErrorCode> codeMap = new HashMap<Integer, ErrorCode>();

	static {
		// Each declared constant is put exactly once. No entry overwrites another, and every
		// constant above has a message.
		codeMap.put(SUCCESS, new ErrorCode(SUCCESS, "成功"));

		codeMap.put(UNKNOWN_ERROR, new ErrorCode(UNKNOWN_ERROR, "未知错误"));

		// The message here is fuller than the constant's comment and adds the network-error
		// wording before the advice to retry later.
		codeMap.put(NETWORK_ERROR, new ErrorCode(NETWORK_ERROR, "网络错误，请稍后再试"));

		codeMap.put(NO_DATA_ERROR, new ErrorCode(NO_DATA_ERROR, "暂无数据"));

		codeMap.put(USER_NOT_LOGIN_ERROR, new ErrorCode(USER_NOT_LOGIN_ERROR,
				"未登录"));

		codeMap.put(USER_NOT_HAS_PERMISSION_ERROR, new ErrorCode(
				USER_NOT_HAS_PERMISSION_ERROR, "没有权限"));

		codeMap.put(USER_ID_NOT_EXIST_ERROR, new ErrorCode(
				USER_ID_NOT_EXIST_ERROR, "用户不存在"));

		codeMap.put(USER_CAN_NOT_SELF_ERROR, new ErrorCode(
				USER_CAN_NOT_SELF_ERROR, "无法对自己进行操作"));

		codeMap.put(SENSIVE_WORD_ERROR, new ErrorCode(SENSIVE_WORD_ERROR,
				"内容包含敏感信息"));

		codeMap.put(BEYOND_SMS_PER_DAY_ERROR, new ErrorCode(
				BEYOND_SMS_PER_DAY_ERROR, "当天的短消息配额已用完"));

		codeMap.put(CAN_NOT_SEND_GROUP_SMS_ERROR, new ErrorCode(
				CAN_NOT_SEND_GROUP_SMS_ERROR, "当前用户不能群发短消息"));

		// Codes 301 to 305 cover limits on creating a post: a new-user silence period, a failed
		// create, posting speed, duplicates and the daily quota.
		codeMap.put(FORBBIDDEN_TO_SEND_POST_ERROR, new ErrorCode(
				FORBBIDDEN_TO_SEND_POST_ERROR, "新用户注册禁言期内不能发帖"));

		codeMap.put(CREATE_POST_FAILED_ERROR, new ErrorCode(
				CREATE_POST_FAILED_ERROR, "发新帖失败"));

		codeMap.put(CREATE_POST_SPEED_LIMITED_ERROR, new ErrorCode(
				CREATE_POST_SPEED_LIMITED_ERROR, "发帖过快"));

		codeMap.put(CREATE_POST_REPEATED_ERROR, new ErrorCode(
				CREATE_POST_REPEATED_ERROR, "重复发帖"));

		codeMap.put(BEYOND_CREATE_POST_COUNT_PER_DAY_ERROR, new ErrorCode(
				BEYOND_CREATE_POST_COUNT_PER_DAY_ERROR, "当天的发帖配额已用完"));

		codeMap.put(FORUM_NOT_EXIST_ERROR, new ErrorCode(
				FORUM_NOT_EXIST_ERROR, "版面不存在"));

		codeMap.put(TITLE_TOO_LONG_ERROR, new ErrorCode(TITLE_TOO_LONG_ERROR,
				"标题太长"));

		// Despite NOT_EMPTY in the name, the code and its message stand for a title that is empty.
		codeMap.put(TITLE_NOT_EMPTY_ERROR, new ErrorCode(
				TITLE_NOT_EMPTY_ERROR, "标题为空"));

		codeMap.put(TITLE_TOO_SHORT_ERROR, new ErrorCode(
				TITLE_TOO_SHORT_ERROR, "标题太短"));

		codeMap.put(CONTENT_TOO_SHORT_ERROR, new ErrorCode(
				CONTENT_TOO_SHORT_ERROR, "正文太短"));

		codeMap.put(EMAIL_STYLE_ERROR, new ErrorCode(EMAIL_STYLE_ERROR,
				"邮箱格式不正确"));

		codeMap.put(REQUEST_FAILED_ERROR, new ErrorCode(
				REQUEST_FAILED_ERROR, "请求失败"));

		codeMap.put(TOPIC_NOT_EXIST_ERROR, new ErrorCode(
				TOPIC_NOT_EXIST_ERROR, "帖子不存在"));

		codeMap.put(FAV_ALREADY_EXIST_ERROR, new ErrorCode(
				FAV_ALREADY_EXIST_ERROR, "帖子已收藏"));

		codeMap.put(FAV_OVERFLOW_ERROR,
				new ErrorCode(FAV_OVERFLOW_ERROR, "收藏数量超过限制"));

		codeMap.put(TOPIC_LOCKED_VOTE_FAIL_ERROR, new ErrorCode(
				TOPIC_LOCKED_VOTE_FAIL_ERROR, "帖子被锁定，投票失败"));

		codeMap.put(VOTET_FAIL_ERROR, new ErrorCode(VOTET_FAIL_ERROR, "投票失败"));

		codeMap.put(VOTE_ALREADY_EXIST_ERROR, new ErrorCode(
				VOTE_ALREADY_EXIST_ERROR, "你已投票"));

		// The map text is shorter than the constant's comment and drops the second-person wording.
		codeMap.put(RESOURCE_NOT_EXIST_ERROR, new ErrorCode(
				RESOURCE_NOT_EXIST_ERROR, "资源不存在"));

		codeMap.put(PAY_TYPE_NOT_CHOOSED_ERROR, new ErrorCode(
				PAY_TYPE_NOT_CHOOSED_ERROR, "未选择付款付款类型"));

		codeMap.put(PAY_INVALID_BOOK_ERROR, new ErrorCode(
				PAY_INVALID_BOOK_ERROR, "无效图书"));

		codeMap.put(PAY_VALID_BODY_FAIL_ERROR, new ErrorCode(
				PAY_VALID_BODY_FAIL_ERROR, "支付校验失败"));

		codeMap.put(PAY_NOT_BUY_BOOK_ERROR, new ErrorCode(
				PAY_NOT_BUY_BOOK_ERROR, "用户未购买该图书"));

		// PAY_BAD_REQUEST is the one payment constant without the _ERROR suffix. It is keyed and
		// looked up the same way as the others.
		codeMap.put(PAY_BAD_REQUEST, new ErrorCode(PAY_BAD_REQUEST, "请求错误"));

		codeMap.put(PAY_FAILSAL_ERROR, new ErrorCode(PAY_FAILSAL_ERROR,
				"购买失败"));

		// The payment band skips 607 and 608, so lookups for those codes find no entry.
		codeMap.put(PAY_USER_ALREADY_BUY_ERROR, new ErrorCode(
				PAY_USER_ALREADY_BUY_ERROR, "用户已购买图书"));

		codeMap.put(WEIXIN_PAY_ERROR,
				new ErrorCode(WEIXIN_PAY_ERROR, "微信支付交互异常"));

		codeMap.put(WEIXIN_PAY_NOT_COST_BOOK_ERROR, new ErrorCode(
				WEIXIN_PAY_NOT_COST_BOOK_ERROR, "该图书为付费图书"));

		// Both callback codes carry network-failure wording. 1000 asks the user to check the
		// network settings, while 1001 advises trying again later, the same advice NETWORK_ERROR
		// gives.
		codeMap.put(UNICOM_CALLBACK_ERROR, new ErrorCode(UNICOM_CALLBACK_ERROR,
				"网络异常，请检测网络配置"));

		codeMap.put(WEIXIN_CALLBACK_ERROR, new ErrorCode(WEIXIN_CALLBACK_ERROR,
				"网络异常，请稍后再试"));

	}

	/**
	 * 错误信息
	 */
	private String message;

	/**
	 * Only the message is kept. The code exists only as the map key the instance is stored under,
	 * so an instance taken out of the map cannot report its own code.
	 */
	public ErrorCode(int error, String errorMessage) {
		this.message = errorMessage;
	}

	/**
	 * Returns the message exactly as it was given at construction.
	 */
	public final String getMessage() {
		return message;
	}
}
