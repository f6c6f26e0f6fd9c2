/*
 * Holds the JSON key names and product-type values shared by the billing plugin. The req* keys are
 * read from caller requests, the rep* keys are written into purchase replies, and the com* values
 * hold the extra key and the two product types.
 */
package com.brasafen.plugin.iab;

public class GoogleIABEvent {
    public static String reqProductId       = "purchase_id";   //产品名
    public static String reqTransactionId   = "transaction_id";              //也就是订单id
    public static String reqProductType     = "purchase_type";   //商品类型

    public static String repProductId       = "productid";      //商品id
    public static String repMessage         = "message";        //商品信息
    public static String repSignature         = "signature";        //商品校验
    public static String repOrderid            = "orderid";         //订单id

    public static String comExtra           = "extra";          //额外信息
    public static String comInapp           = "inapp";          //内置商品
    public static String comSubs            = "subs";           //订阅商品

}
