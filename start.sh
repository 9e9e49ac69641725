#!/usr/bin/env bash
# Builds the app and starts it under Robolectric with the server stand-in (see README: Start).
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B -DskipTests test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/classpath.txt
exec java --add-opens java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false -Xmx3g \
    -Djavax.net.ssl.trustStore=stubs/server/weixin/weixin.p12 -Djavax.net.ssl.trustStorePassword=weixin \
    -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" launcher.Launcher
