/*
 * Holds one tutor's details in fields set once by the constructor, plus an optional distance used
 * for ordering. compareTo sorts tutors by ascending distance and puts every tutor with no distance
 * after all tutors that have one. Most fields use boxed types, so any of them can be null, and the
 * getters hand fields back exactly as stored.
 */
package com.pelrifen.ekotribe;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * A tutor as stored in the tutors table, with its distance from a given origin when one is known.
 */
public class Tutor implements Comparable<Tutor> {
    /**
     * The id is a primitive and so is always set, unlike the boxed fields below.
     */
    private final long id;
    private final String firstName;
    private final String lastName;
    private final String imageLink;
    private final String credits;
    private final String email;
    private final String phone;
    private final String province;
    private final String city;
    private final String address;
    /**
     * Boolean rather than boolean, so reading it into a boolean throws a NullPointerException when
     * it is null.
     */
    private final Boolean verified;
    /**
     * Both dates are boxed and may be null; the bundled list passes null for both.
     */
    private final Long createdDate;
    private final Long updatedDate;
    private final String country;
    private final String vatCode;
    /**
     * Coordinates are boxed so a tutor without a known position can hold null.
     */
    private final Double latitude;
    private final Double longitude;
    /**
     * Not computed here; whoever builds the Tutor supplies it, and the bundled list passes null.
     */
    private final Float distance;

    /**
     * Only the two names are marked non-null; every other object argument may be null.
     */
    public Tutor(long id, @NonNull String firstName, @NonNull String lastName, String imageLink, String credits,
                 String email, String phone, String province, String city, String address, Boolean verified,
                 Long createdDate, Long updatedDate, String country, String vatCode, Double latitude,
                 Double longitude, Float distance) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.imageLink = imageLink;
        this.credits = credits;
        this.email = email;
        this.phone = phone;
        this.province = province;
        this.city = city;
        this.address = address;
        this.verified = verified;
        this.createdDate = createdDate;
        this.updatedDate = updatedDate;
        this.country = country;
        this.vatCode = vatCode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.distance = distance;
    }

    public long getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getImageLink() {
        return imageLink;
    }

    public String getCredits() {
        return credits;
    }

    /**
     * The bundled list has a tutor with a null email, so callers must check before using it.
     */
    @Nullable
    public String getEmail() {
        return email;
    }

    @Nullable
    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public Boolean getVerified() {
        return verified;
    }

    public Long getCreatedDate() {
        return createdDate;
    }

    public Long getUpdatedDate() {
        return updatedDate;
    }

    public String getCountry() {
        return country;
    }

    public String getVatCode() {
        return vatCode;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    @Nullable
    public Float getDistance() {
        return distance;
    }

    /**
     * Nearest first; tutors without a distance go last.
     */
    @Override
    public int compareTo(@NonNull Tutor other) {
        if (distance == null) {
            // Two tutors with no distance compare equal; one with no distance sorts after one that
            // has a distance.
            return other.distance == null ? 0 : 1;
        }

        // For 2.5 against 10.0 Float.compare returns a negative value, so the nearer tutor sorts
        // first; Float.compare also gives a total order for NaN and for -0.0 against 0.0.
        return other.distance == null ? -1 : Float.compare(distance, other.distance);
    }
}
