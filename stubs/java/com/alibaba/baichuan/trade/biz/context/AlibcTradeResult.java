// Stand-in for the Alibaba Baichuan trade SDK: a finished trade.
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
}
