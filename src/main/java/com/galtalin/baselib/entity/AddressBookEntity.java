/*
 * Holds one address-book contact and compares contacts by value, so pairs with equal name and
 * number count as duplicates in sets and in list lookups.
 */
package com.galtalin.baselib.entity;

import java.util.Objects;

/**
 * A contact of the phone's address book: a name and a number.
 */
public class AddressBookEntity {
    public final String name;
    public final String number;

    public AddressBookEntity(String name, String number) {
        this.name = name;
        this.number = number;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false.
        if (!(o instanceof AddressBookEntity)) {
            return false;
        }
        AddressBookEntity other = (AddressBookEntity) o;
        return Objects.equals(name, other.name) && Objects.equals(number, other.number);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, number);
    }
}
