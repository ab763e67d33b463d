package com.example.ctiosumembershipportal.models;

/** One donation of a member. */
public class Donation {

    /**
     * The username links the donation to its member.
     */
    private String username;
    private String purpose;
    /**
     * The amount stays 0.0 until set. The reports add it to the dues income.
     */
    private double amount;
    private String donationDate;
    /**
     * Method, transaction id and status are free text and stay null until set.
     */
    private String paymentMethod;
    private String transactionId;
    private String status;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getDonationDate() {
        return donationDate;
    }

    public void setDonationDate(String donationDate) {
        this.donationDate = donationDate;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
