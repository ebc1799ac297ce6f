package app.database;

import com.pribevel.database.Game;
import com.pribevel.database.Level;
import com.pribevel.database.Question;
import com.pribevel.database.Topic;
import com.pribevel.enums.EDbType;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import app.util.DbTypeManager;
import app.util.Logger;
import app.util.RealmConfigs;

/**
 * Holds a single lazily created instance, built on the first getInstance call.
 */
public class RealmManager {

    private static RealmManager instance;

    public static RealmManager getInstance() {
        if ( instance == null ) {
            instance = new RealmManager();
        }
        return instance;
    }

    public List< Game > getGames( Realm realm ) {
        // A null or closed realm gives a fresh empty list rather than an exception, so callers can
        // always iterate the result.
        if( realm != null && !realm.isClosed() ) {
            return realm.F0( realm.where( Game.class ).c() );
        }
        return new ArrayList<>();
    }

    public List<Level> getLevels(Realm realm) {
        if ( realm != null && !realm.isClosed() ) {
            return realm.F0( realm.where( Level.class ).c() );
        }
        return new ArrayList<>();
    }

    public List<Question> getQuestions(Realm realm) {
        if ( realm != null && !realm.isClosed() ) {
            return realm.F0( realm.where( Question.class )
                    .g( "id" )
                    .c()
            );
        }
        return new ArrayList<>();
    }

    public List<Topic> getTopics( Realm realm ) {
        if( realm != null && !realm.isClosed() ) {
            return realm.F0( realm.where( Topic.class ).c());
        }
        return new ArrayList<>();
    }

    /**
     * Opening a realm with this migration attached runs any pending schema steps. Only the upgrade
     * is wanted, so each instance is closed at once. Typed realms are opened first, then the
     * default one.
     */
    public void migrateRealms(){
        try {
            for ( EDbType type : DbTypeManager.instance.getTypes() ) {
                Realm.getInstance( RealmConfigs.realmConfig( type.getCode() ).migration( new RealmMigration() ).build()).close();
            }
            Realm.getInstance( RealmConfigs.defaultRealmConfig().migration( new RealmMigration() ).build() ).close();
        } catch (Exception e) {
            Logger.instance.log( RealmManager.class.getSimpleName() + "-> Realm Migration TRY/CATCH ERROR " + e.getMessage(), true );
        }
    }
}
