package cn.sylatec.keflex.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付结果: the text the pay call returns, "resultStatus={9000};memo={…};result={…}".
 */
public final class PayResult {
	public String resultStatus; // 9000 成功，8000 处理中，其他为失败

	public PayResult(String rawResult) {
		Matcher matcher = Pattern.compile("resultStatus=\\{([^}]*)\\}").matcher(rawResult);
		resultStatus = matcher.find() ? matcher.group(1) : "";
	}
}
