#!/bin/bash
# The program's start: runs the app under Robolectric against the server stand-in
# (src/test/java/testsupport/AppRun.java). It starts stubs/server/server.py, points the app's
# server setting at it, starts the launcher activity, prints what each screen shows and saves
# screenshots in target/screens/. Extra arguments go to Maven (e.g. -o for offline).
set -e
cd "$(dirname "$0")/.."
mvn -q -B "$@" test -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false \
    -Dsurefire.useFile=false -DredirectTestOutputToFile=false
ls -1 target/screens/*.png
