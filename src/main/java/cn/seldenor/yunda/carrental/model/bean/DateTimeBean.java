/*
 * Pairs a start date string with an end date string; both stay null until assigned.
 */
package cn.seldenor.yunda.carrental.model.bean;

/**
 * 时间选择器Bean
 */
public class DateTimeBean {
    public String start_date; //开始日期
    public String end_date; //结束日期
}
