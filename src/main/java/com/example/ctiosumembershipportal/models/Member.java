package com.example.ctiosumembershipportal.models;

/** A member row of the members table, plus the registration fields the forms fill in. */
public class Member {

    /**
     * The id stays 0 until set. The screens treat an id of zero or less as having no membership
     * number, and format positive ids as CTIOSU-%06d.
     */
    private int id;
    private String fullName;
    private String gender;
    /**
     * The dob, completion year and registration date are kept as text and never parsed here.
     */
    private String dob;
    private String phone;
    /**
     * whatsApp, address, memberCategory, status and registrationDate have setters only. This class
     * cannot read them back.
     */
    private String whatsApp;
    private String email;
    private String address;
    private String occupation;
    private String yearCompleted;
    private String username;
    /**
     * Kept as given; this class does nothing to it.
     */
    private String password;
    private String photo;
    private String memberCategory;
    private String status;
    private String registrationDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setWhatsApp(String whatsApp) {
        this.whatsApp = whatsApp;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getYearCompleted() {
        return yearCompleted;
    }

    public void setYearCompleted(String yearCompleted) {
        this.yearCompleted = yearCompleted;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setMemberCategory(String memberCategory) {
        this.memberCategory = memberCategory;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }
}
