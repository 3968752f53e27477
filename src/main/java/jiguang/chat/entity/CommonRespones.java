package jiguang.chat.entity;

import com.velnorel.lemon.bean.BaseResponse;

/**
 * The chat side's answer envelope: sign and msg, with the payload in the subclasses' result.
 */
public class CommonRespones extends BaseResponse {
}
