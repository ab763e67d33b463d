package com.example.ctiosumembershipportal.models;

/** An administrator account of the admins table. */
public class Admin {

    /**
     * Fields stay null until set. Nothing is checked here.
     */
    private String fullName;
    private String username;
    private String password;
    /**
     * The role is free text. No values are enforced in this class.
     */
    private String role;

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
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

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
