package com.example.ctiosumembershipportal.models;

/** One monthly dues payment of a member. */
public class Payment {

    private String username;
    /**
     * Month and year hold the texts the dues spinners show. The duplicate check compares these
     * texts.
     */
    private String month;
    private String year;
    /**
     * The amount stays 0.0 until set, and the totals sum it.
     */
    private double amount;
    private String paymentDate;
    /**
     * MonthlyDuesActivity sets "Paid". Payments inserted without a status keep null.
     */
    private String status;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
