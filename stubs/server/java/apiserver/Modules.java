package apiserver;

/**
 * Part of the stand-in for the app's API server (see ApiServer).
 * Every endpoint module of the stand-in server; each registers its paths on the server.
 */
class Modules {

    static void registerAll(ApiServer server) {
        AccountModule.register(server);
        PictureModule.register(server);
        TrackModule.register(server);
        EditModule.register(server);
        AtlasModule.register(server);
        ShareModule.register(server);
        TeamModule.register(server);
        DetailModule.register(server);
        BrowseModule.register(server);
        HomeModule.register(server);
    }
}
