/*
 * Declares an empty class in the same package as DatabaseHelper.
 */
package com.example.ctiosumembershipportal.database;

public class DonationRepository {}
