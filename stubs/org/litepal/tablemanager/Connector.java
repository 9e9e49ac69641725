/* Stand-in for LitePal's Connector, written for this app (not the library's code): opens the database named in
   assets/litepal.xml and creates a table for every model listed there. */
package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.LitePalApplication;
import org.litepal.crud.ModelTable;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Connector {
    private static SQLiteDatabase db;
    private static Context dbContext;

    /** Opens (creating if needed) the database of assets/litepal.xml: {@code <dbname value>}, {@code <version value>},
     *  {@code <list><mapping class/></list>}. The same handle is returned until the application changes. */
    public static synchronized SQLiteDatabase getDatabase() {
        Context ctx = LitePalApplication.getContext();
        if (ctx == null) {
            throw new IllegalStateException("LitePalApplication is not the running application");
        }
        if (db != null && db.isOpen() && ctx == dbContext) {
            return db;
        }
        if (db != null && db.isOpen()) {
            db.close();
        }
        String name = "litepal";
        int version = 1;
        List<String> models = new ArrayList<>();
        try (InputStream in = ctx.getAssets().open("litepal.xml")) {
            XmlPullParser p = Xml.newPullParser();
            p.setInput(in, "UTF-8");
            for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                if (e != XmlPullParser.START_TAG) {
                    continue;
                }
                String value = p.getAttributeValue(null, "value");
                if ("dbname".equals(p.getName())) {
                    name = value.trim();
                } else if ("version".equals(p.getName())) {
                    version = Integer.parseInt(value.trim());
                } else if ("mapping".equals(p.getName())) {
                    models.add(p.getAttributeValue(null, "class").trim());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read assets/litepal.xml", e);
        }
        if (!name.endsWith(".db")) {
            name += ".db";
        }
        db = new SQLiteOpenHelper(ctx, name, null, version) {
            @Override
            public void onCreate(SQLiteDatabase d) {
            }

            // A version change runs nothing here, whereas LitePal's own helper upgrades the tables
            // to the listed models; tables come only from ModelTable.ensure below, after the
            // database is open.
            @Override
            public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        dbContext = ctx;
        for (String model : models) {
            try {
                ModelTable.ensure(db, Class.forName(model));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("litepal.xml lists a missing model " + model, e);
            }
        }
        return db;
    }
}
