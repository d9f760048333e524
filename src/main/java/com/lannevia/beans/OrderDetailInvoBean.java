/*
 * Has no fields or methods, so it carries no data.
 */
package com.lannevia.beans;

public class OrderDetailInvoBean {
}
