/*
 * Converts state to Excel text and back: 1 reads 在售 and anything else 停售. On import, only exactly
 * 在售 sets 1; any other text sets 0.
 */
package com.gardara.sample.service.shop;

import com.gardara.sample.entity.shop.Goods;

/**
 * 测试用Manager：Excel导入导出时转换状态字段
 */
public class GoodsManager {

    public String getStateConvert(Goods goods) {
        return goods.getState() == 1 ? "在售" : "停售";
    }

    public void setStateConvert(Goods goods, String text) {
        goods.setState("在售".equals(text) ? 1 : 0);
    }
}
