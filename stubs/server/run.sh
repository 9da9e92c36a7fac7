#!/bin/sh
# Starts the stand-in API server: stubs/server/run.sh [port] (default 18080). Compiles into target/server.
cd "$(dirname "$0")/../.." || exit 1
CP="$HOME/.m2/repository/com/alibaba/fastjson/1.2.83/fastjson-1.2.83.jar"
javac -nowarn -encoding UTF-8 -d target/server -cp "$CP" stubs/server/ApiServer.java && exec java -cp "target/server:$CP" server.ApiServer "$@"
