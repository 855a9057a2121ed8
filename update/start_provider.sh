#!/usr/bin/env bash
# usage: start_provider.sh [telein_prestadoras.csv]
. "$(dirname "$0")/load.sh"
load telein_prestadoras "$1"
