#!/usr/bin/env bash
# Starts FenvoTra in MicroEmulator's window. The stand-in ad server (stubs/adserver/AdServer.java)
# runs beside it, reached through the emulator's HTTP proxy setting, and stops when the game ends.
set -e
cd "$(dirname "$0")"
mvn -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
CP="target/classes:$(cat target/classpath.txt)"
PORT=${AD_PORT:-18080}
java -cp "$CP" adserver.AdServer "$PORT" &
AD_SERVER=$!
trap 'kill $AD_SERVER' EXIT
until (echo > "/dev/tcp/127.0.0.1/$PORT") 2>/dev/null; do sleep 0.2; done
java -cp "$CP" -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$PORT" org.microemu.app.Main --quit --resizableDevice 320 480 FenvoTra.GameMIDlet
