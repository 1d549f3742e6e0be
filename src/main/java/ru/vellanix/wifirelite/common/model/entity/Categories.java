/*
 * One-field immutable wrapper around a list of Category, with value equality on that list. Its
 * generated adapter rejects an absent or null categories key, so a parsed instance always holds a
 * list.
 */
package ru.vellanix.wifirelite.common.model.entity;

import java.util.List;

import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class Categories {
    public final List<Category> categories;

    public Categories(List<Category> categories) {
        this.categories = categories;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Categories) {
            Categories o = (Categories) obj;
            return Intrinsics.areEqual(categories, o.categories);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null list hashes to 0, which matches equals treating two null lists as equal.
        return categories != null ? categories.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Categories(categories=" + categories + ")";
    }
}
