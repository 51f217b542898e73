/*
 * Holds an immutable snapshot of a person (name, icon, uri, key, bot and important flags) taken
 * from a Builder's public fields, and converts it to and from the platform android.app.Person
 * through Converter. fromPerson rebuilds the platform Icon as an IconCompat, and toPerson turns it
 * back into a platform Icon. android.app.Person exists only from API level 28, so Converter can
 * run only there.
 */
package app.person;

import android.app.Person;
import android.graphics.drawable.Icon;
import android.net.Uri;

import androidx.core.graphics.drawable.IconCompat;

public final class PersonInfo {
    public final CharSequence name;
    public final IconCompat icon;
    public final String uri;
    public final String key;
    public final boolean bot;
    public final boolean important;

    /**
     * Copies the builder's values, so later changes to the builder leave this object untouched.
     */
    public PersonInfo(Builder builder) {
        this.name = builder.name;
        this.icon = builder.icon;
        this.uri = builder.uri;
        this.key = builder.key;
        this.bot = builder.bot;
        this.important = builder.important;
    }

    public static final class Converter {
        public static PersonInfo fromPerson(Person person) {
            PersonInfo.Builder builder = new PersonInfo.Builder();
            builder.name = person.getName();
            IconCompat iconCompat = null;
            // A person without an icon keeps a null icon.
            if (person.getIcon() != null) {
                Icon icon = person.getIcon();
                // Rebuild the icon according to its type
                int type = IconCompat.a_2.c(icon);
                // Type 2 is built through IconCompat.b from two values read off the Icon; types 4
                // and 6 keep only the Icon's Uri, as a string, on a new IconCompat of the same
                // type; every other type wraps the original Icon object under type -1.
                if (type == 2) {
                    iconCompat = IconCompat.b(null, IconCompat.a_2.b(icon), IconCompat.a_2.a(icon));
                } else if (type == 4) {
                    Uri iconUri = IconCompat.a_2.d(icon);
                    iconCompat = new IconCompat(4);
                    iconCompat.b = iconUri.toString();
                } else if (type == 6) {
                    Uri iconUri = IconCompat.a_2.d(icon);
                    iconCompat = new IconCompat(6);
                    iconCompat.b = iconUri.toString();
                } else {
                    iconCompat = new IconCompat(-1);
                    iconCompat.b = icon;
                }
            }
            builder.icon = iconCompat;
            builder.uri = person.getUri();
            builder.key = person.getKey();
            builder.bot = person.isBot();
            builder.important = person.isImportant();
            return new PersonInfo(builder);
        }

        public static Person toPerson(PersonInfo personCompat) {
            Person.Builder builder = new Person.Builder().setName(personCompat.name);
            IconCompat iconCompat = personCompat.icon;
            // A null icon is passed to setIcon as null instead of being converted.
            return builder.setIcon(iconCompat != null ? IconCompat.a_2.f(iconCompat, null) : null)
                    .setUri(personCompat.uri).setKey(personCompat.key).setBot(personCompat.bot)
                    .setImportant(personCompat.important).build();
        }
    }

    /**
     * Mutable holder with public fields and no build method: callers set fields and pass it to the
     * PersonInfo constructor, and unset fields stay null or false.
     */
    public static final class Builder {
        public CharSequence name;
        public IconCompat icon;
        public String uri;
        public String key;
        public boolean bot;
        public boolean important;
    }
}
