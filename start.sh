#!/usr/bin/env bash
# Starts the app with Robolectric as its Android host (hahu.amharic.keyboard.Start): builds it,
# then reads keyboard commands from standard input (see README).
set -euo pipefail
cd "$(dirname "$0")"
T=${BUILD_DIR:-target}
mvn -q -B -Dbuild.dir="$T" test-compile dependency:build-classpath -Dmdep.includeScope=test \
    -Dmdep.outputFile="$T/classpath.txt" </dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false \
    -cp "$T/test-classes:$T/classes:$(cat "$T/classpath.txt")" hahu.amharic.keyboard.Start
