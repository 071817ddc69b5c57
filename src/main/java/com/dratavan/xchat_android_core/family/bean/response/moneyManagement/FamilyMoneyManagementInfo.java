/*
 * Groups a family money summary: total amount, money name, count and position.
 */
package com.dratavan.xchat_android_core.family.bean.response.moneyManagement;

@lombok.Data
public class FamilyMoneyManagementInfo {

    private IncomeAndCost incomeAndCost;
    private double totalAmount;
    private String moneyName;
    private String count;
    private int position;

    /**
     * A static nested pair of income and cost, with its own Lombok accessors.
     */
    @lombok.Data
    public static class IncomeAndCost {
        private double income;
        private double cost;
    }
}
