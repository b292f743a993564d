#!/usr/bin/env bash
# Starts the app with Robolectric as its Android host (hahu.amharic.keyboard.Start): builds it,
# then reads keyboard commands from standard input (see README).
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B test-compile dependency:build-classpath -Dmdep.includeScope=test \
    -Dmdep.outputFile=target/classpath.txt </dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false \
    -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" hahu.amharic.keyboard.Start
