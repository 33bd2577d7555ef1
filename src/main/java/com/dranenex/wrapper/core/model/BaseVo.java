/*
 * Common Serializable base for value objects such as MemberVo, so they can be passed in intents
 * and bundles.
 */
package com.dranenex.wrapper.core.model;

import java.io.Serializable;

public class BaseVo implements Serializable {
}
